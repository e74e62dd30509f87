/*
 * Runnable wrapper that calls ToutiaoInterstitial.loadAd when run, so the load can be queued as a
 * task.
 */
package com.valretix.room_toutiao.platform.interstitial;

class ToutiaoLoadTask implements Runnable {

    final ToutiaoInterstitial toutiaoInterstitial;

    ToutiaoLoadTask(ToutiaoInterstitial toutiaoInterstitial) {

        this.toutiaoInterstitial = toutiaoInterstitial;
    }

    @Override
    public void run() {
        toutiaoInterstitial.loadAd();
    }
}
