/*
 * Holds a GDT2Interstitial so that, when posted to the UI thread, running it calls that
 * interstitial's showAd.
 */
package com.valretix.room_gdt.platform.interstitial;

class GDT2ShowRunnable implements Runnable {

    final GDT2Interstitial owner;

    GDT2ShowRunnable(GDT2Interstitial adPlatform) {
        this.owner = adPlatform;
    }

    @Override
    public void run() {
        owner.showAd();
    }
}
