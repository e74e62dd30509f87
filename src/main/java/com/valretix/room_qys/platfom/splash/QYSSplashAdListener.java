/*
 * Relays SplashAd2 callbacks to the owning QYSSplash as events. A click posts 8 and a dismiss
 * posts 16. Ready reports 2 and 4100, then posts event 4. Any error becomes show failure 2600.
 */
package com.valretix.room_qys.platfom.splash;

import com.valretix.commom.utils.LogUtil;
import com.calsator.libs.open.SplashAdListener2;

class QYSSplashAdListener implements SplashAdListener2 {
    final QYSSplash splash;

    QYSSplashAdListener(QYSSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onAdClick() {
        LogUtil.d("ValretixAds_QYSSplash", "onAdClicked");
        this.splash.callAdEvent(8);
    }

    @Override
    public void onAdDismissed() {
        LogUtil.d("ValretixAds_QYSSplash", "onAdDismissed: ");
        this.splash.callAdEvent(16);
    }

    @Override
    public void onAdError(int i, String s) {
        LogUtil.d("ValretixAds_QYSSplash", "#onError Failed to load splash ad: " + "errorCode=" + i + ", errorMessage=" + s);
        // There is no isCallShow check here as in the interstitial listener: this listener is
        // attached in show, so each error is raised as a show failure.
        this.splash.callShowFailedEvent(2600, i + " " + s);
    }

    @Override
    public void onAdReady() {
        this.splash.report(2);
        this.splash.report(4100);
        this.splash.callAdEvent(4);
    }
}
