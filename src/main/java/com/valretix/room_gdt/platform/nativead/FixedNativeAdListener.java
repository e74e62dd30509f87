/*
 * Receives the result of FixedGDTNativeAd.loadAd and wraps each NativeUnifiedADData in a
 * GDTNativeAdData. It records the wrappers under the platform's list monitor for lifecycle
 * handling, stores them on the platform and fires event 2. Empty results become load failure 1002,
 * and SDK errors become load failure 1800.
 */
package com.valretix.room_gdt.platform.nativead;

import com.valretix.ads.api.NativeData;
import com.valretix.commom.utils.LogUtil;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

class FixedNativeAdListener implements NativeADUnifiedListener {

    final FixedGDTNativeAd ad;

    FixedNativeAdListener(FixedGDTNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (null != list && list.size() > 0) {
            LogUtil.d(FixedGDTNativeAd.TAG, "Load ads success, total number of ads is " + list.size());
            // The status is set to 2 and then at once to 3, so 3 is the value left after a
            // successful load.
            ad.setStatusCode(2);
            ad.setStatusCode(3);
            List<NativeData> adDataList = new ArrayList<>(list.size());
            for (NativeUnifiedADData item : list) {
                adDataList.add(new GDTNativeAdData(ad, item));
            }
            // Same monitor as onDestroy. addAll keeps ads from earlier loads, so the list grows
            // across loads until onDestroy clears it.
            synchronized (ad.mShowingAdData) {
                ad.mShowingAdData.addAll(adDataList);
            }
            ad.setNativeADData(adDataList);
            ad.callAdEvent(2, adDataList);
        } else {
            LogUtil.w(FixedGDTNativeAd.TAG, "Load ads failed, method '#onADLoaded' is invoked, but no data return.");
            ad.callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.w(FixedGDTNativeAd.TAG, "Load ads failed, ErrorCode= " + adError.getErrorCode()
                + ", ErrorMsg= " + adError.getErrorMsg());
        // The message joins code and text with a space, so code 123 with message "none" gives "123
        // none".
        ad.callLoadFailedEvent(1800, adError.getErrorCode() + " " + adError.getErrorMsg());
    }
}
