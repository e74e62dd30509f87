/*
 * Forwards Kuaishou native ad clicks and shows to the platform held by a KuaiShouNativeV2Data, as
 * events 8 and 4, with -1, an empty string and null as the other arguments.
 */
package com.valretix.room_kuaishou.platform.natived;

import android.view.View;

import com.kwad.sdk.api.KsNativeAd;
import com.valretix.commom.utils.LogUtil;

class NativeV2InteractionListener implements KsNativeAd.AdInteractionListener {

    /**
     * Read on every callback, so it must be non-null and have its platform set.
     */
    final KuaiShouNativeV2Data nativeData;

    NativeV2InteractionListener(KuaiShouNativeV2Data data) {
        this.nativeData = data;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ad) {
        LogUtil.d("ValretixAds_KuaiShouNativeV2Data", "onAdClicked: ");
        nativeData.platform.callEventToPlatform(8, -1, "", null);
    }

    @Override
    public void onAdShow(KsNativeAd ad) {
        LogUtil.d("ValretixAds_KuaiShouNativeV2Data", "onShow");
        nativeData.platform.callEventToPlatform(4, -1, "", null);
    }
}
