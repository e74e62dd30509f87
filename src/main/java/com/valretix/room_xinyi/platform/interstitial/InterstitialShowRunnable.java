/*
 * Reports code 4100 and then shows the controller from the last preload. Preload must have run
 * first, because mInsert is only set there.
 */
package com.valretix.room_xinyi.platform.interstitial;

class InterstitialShowRunnable implements Runnable {
    final XinYiInterstitial interstitial;

    InterstitialShowRunnable(XinYiInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        interstitial.report(4100);
        interstitial.mInsert.show();
    }
}
