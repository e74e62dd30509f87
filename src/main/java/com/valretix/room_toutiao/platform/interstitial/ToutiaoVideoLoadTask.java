package com.valretix.room_toutiao.platform.interstitial;

/**
 * Wraps ToutiaoVideoInterstitial.loadAd as a Runnable so the load can be scheduled.
 */
class ToutiaoVideoLoadTask implements Runnable {

    final ToutiaoVideoInterstitial toutiaoVideoInterstitial;

    ToutiaoVideoLoadTask(ToutiaoVideoInterstitial toutiaoVideoInterstitial) {

        this.toutiaoVideoInterstitial = toutiaoVideoInterstitial;
    }

    @Override
    public void run() {
        toutiaoVideoInterstitial.loadAd();
    }
}
