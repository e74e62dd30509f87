/*
 * Reports the outcome of an icon and image download back to a Toutiao_YSInterstitial: a failure
 * sets mStatusCode 4 and reports load failure 1800, and a success builds the display fragment from
 * the downloaded bean and the native ad kept since construction.
 */
package com.valretix.room_toutiao.platform.interstitial;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.commom.utils.LogUtil;
import com.valretix.listener.NativeDownloadListener;

class NativeDownloadCallback implements NativeDownloadListener {

    final Toutiao_YSInterstitial ysInterstitial;
    final String downloadKey;
    final TTNativeAd nativeAd;

    NativeDownloadCallback(Toutiao_YSInterstitial ysInterstitial, String key, TTNativeAd nativeAd) {

        this.ysInterstitial = ysInterstitial;
        this.downloadKey = key;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onDownloadFailed(NativeAdBean nativeAdBean) {
        // downloadKey is used only in these log lines.
        LogUtil.w(Toutiao_YSInterstitial.TAG, "onDownloadFailed: " + downloadKey);
        ysInterstitial.mStatusCode = 4;
        ysInterstitial.callLoadFailedEvent(1800, "Download failed icon or image");
    }

    @Override
    public void onDownloadSucceeded(NativeAdBean nativeAdBean) {
        LogUtil.i(Toutiao_YSInterstitial.TAG, "onDownloadSucceeded: " + downloadKey);
        ysInterstitial.createToutiaoFragment(nativeAdBean, nativeAd);
    }
}
