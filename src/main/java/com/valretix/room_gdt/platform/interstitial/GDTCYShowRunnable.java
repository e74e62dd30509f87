/*
 * Posted by GDT_CYInterstitial.show from a non-main thread so that showAd then runs on the UI
 * thread.
 */
package com.valretix.room_gdt.platform.interstitial;

class GDTCYShowRunnable implements Runnable {

    final GDT_CYInterstitial owner;

    GDTCYShowRunnable(GDT_CYInterstitial adPlatform) {
        this.owner = adPlatform;
    }

    @Override
    public void run() {
        owner.showAd();
    }
}
