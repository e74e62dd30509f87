/*
 * Forwards the SDK's interaction events for one native ad to its TouTiaoNativeData's platform
 * through callEventToPlatform, passing the data object itself as the source. Both click callbacks
 * send the same event code, so a creative click and a plain click look identical downstream. The
 * show callback sends a different code. Every call passes -1 and an empty message for the
 * remaining arguments.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.commom.utils.LogUtil;

/**
 * Callback of native ad nativeAd.
 *
 */
class NativeDataInteractionListener implements TTNativeAd.AdInteractionListener {

    final TouTiaoNativeData data;

    NativeDataInteractionListener(TouTiaoNativeData data) {
        this.data = data;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        LogUtil.d("ValretixAds_FixedTouTiaoNativeAdDat", "onAdClicked: ");
        data.platform.callEventToPlatform(8,
                                          -1,
                                          "",
                                          data);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        LogUtil.d("ValretixAds_FixedTouTiaoNativeAdDat", "onAdCreativeClick: ");
        // Reported exactly like onAdClicked.
        data.platform.callEventToPlatform(8,
                                          -1,
                                          "",
                                          data);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        LogUtil.d("ValretixAds_FixedTouTiaoNativeAdDat", "onAdShow: ");
        data.platform.callEventToPlatform(4,
                                          -1,
                                          "",
                                          data);
    }
}
