/*
 * Runnable that MintegralInterstitial.preload posts to the UI thread; it builds the SDK handler on
 * first use and then asks it to preload.
 */
package com.valretix.room_mobvista.platform.interstitial;

class InterstitialPreloadTask implements Runnable {
    final MintegralInterstitial interstitial;

    InterstitialPreloadTask(MintegralInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        // Lazy creation lets repeated preloads reuse one handler and its listener.
        if (interstitial.mInterstitialHandler == null) {
            interstitial.intiAd();
        }
        interstitial.mInterstitialHandler.preload();
    }
}
