/*
 * Runnable that MintegralInterstitial.show posts to the UI thread; it displays the ad, or reports
 * show failure 2006 when no preload has built a handler.
 */
package com.valretix.room_mobvista.platform.interstitial;

class InterstitialShowTask implements Runnable {
    final MintegralInterstitial interstitial;

    InterstitialShowTask(MintegralInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        // This only checks that a handler exists; report(4100) is sent before the SDK show call.
        if (interstitial.mInterstitialHandler != null) {
            interstitial.report(4100);
            interstitial.mInterstitialHandler.show();
        } else {
            interstitial.callShowFailedEvent(2006, "call show but ad are nor ready");
        }
    }
}
