/*
 * Receives the result of the load started in KuaiShouSplash.preload. An SDK error becomes
 * load-failed code 1800 with the code and message joined by a space. A loaded ad is stored in mAd
 * before event 2 is raised.
 */
package com.valretix.room_kuaishou.platform.splash;

import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.valretix.commom.utils.LogUtil;

class SplashLoadListener implements KsLoadManager.SplashScreenAdListener {

    final KuaiShouSplash splash;

    SplashLoadListener(KuaiShouSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onError(int i, String s) {
        LogUtil.e("ValretixAds_KuaiShouSplash", "onError: " + i + " " + s);
        splash.callLoadFailedEvent(1800, i + " " + s);
    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
        LogUtil.d("ValretixAds_KuaiShouSplash", "load: " + splash.mAppKey);
        // A null ad is stored as it is and event 2 still fires; a later show then reports code
        // 2010.
        splash.mAd = ad;
        splash.callAdEvent(2);
    }
}
