/*
 * Forwards the GDT interaction callbacks of one GDTNativeAdData to its owning platform,
 * adData.fixedAd, with that data attached. Clicks go as event 8 and exposure as event 4, both with
 * code -1 and an empty message. SDK errors go as event 4099 with code 1800 and "code message".
 * Status changes are only logged.
 */
package com.valretix.room_gdt.platform.nativead;

import com.valretix.commom.utils.LogUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

class FixedNativeAdEventListener implements NativeADEventListener {

    final GDTNativeAdData adData;

    FixedNativeAdEventListener(GDTNativeAdData adData) {
        this.adData = adData;
    }

    @Override
    public void onADClicked() {
        LogUtil.i("ValretixAds_FixedGDTNativeAdData", "点击了广告！");
        adData.fixedAd.callEventToPlatform(8, -1, "", adData);
    }

    @Override
    public void onADError(AdError adError) {
        LogUtil.i("ValretixAds_FixedGDTNativeAdData", "出错了！");
        adData.fixedAd.callEventToPlatform(4099,
                1800, adError.getErrorCode() + " " + adError.getErrorMsg(), adData);
    }

    @Override
    public void onADExposed() {
        LogUtil.i("ValretixAds_FixedGDTNativeAdData", "开始展示！");
        adData.fixedAd.callEventToPlatform(4, -1, "", adData);
    }

    @Override
    public void onADStatusChanged() {
        LogUtil.i("ValretixAds_FixedGDTNativeAdData", "状态变化！");
    }
}
