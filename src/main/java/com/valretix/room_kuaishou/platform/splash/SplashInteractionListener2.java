/*
 * Relays Kuaishou splash interaction callbacks to the owning KuaiShouSplash. A click becomes event
 * 8, display start becomes 4, display end becomes 16 and a skip becomes 64. Display errors become
 * show-failed code 2600.
 */
package com.valretix.room_kuaishou.platform.splash;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.valretix.commom.utils.LogUtil;

class SplashInteractionListener2 implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    final KuaiShouSplash splash;

    SplashInteractionListener2(KuaiShouSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onAdClicked() {
        LogUtil.d("ValretixAds_KuaiShouSplash", "onAdClicked: ");
        splash.callAdEvent(8);
    }

    @Override
    public void onAdShowEnd() {
        LogUtil.d("ValretixAds_KuaiShouSplash", "onAdShowEnd: ");
        splash.callAdEvent(16);
    }

    @Override
    public void onAdShowError(int i, String s) {
        LogUtil.e("ValretixAds_KuaiShouSplash", "onAdShowError: " + i + " " + s);
        // The SDK code and message are joined with a space, so code 5 with message "timeout" gives
        // "5 timeout".
        splash.callShowFailedEvent(2600, i + " " + s);
    }

    @Override
    public void onAdShowStart() {
        LogUtil.d("ValretixAds_KuaiShouSplash", "onAdShowStart");
        splash.callAdEvent(4);
    }

    @Override
    public void onSkippedAd() {
        LogUtil.d("ValretixAds_KuaiShouSplash", "onSkippedAd: ");
        splash.callAdEvent(64);
    }
}
