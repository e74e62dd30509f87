/*
 * Runs on the UI thread to show the owner's already-loaded ad full-screen with the owner's
 * context; preload must have created the ad object.
 */
package com.valretix.room_gdt.platform.interstitial;

class GDTCYFullScreenRunnable implements Runnable {

    final GDT_CYInterstitial owner;

    GDTCYFullScreenRunnable(GDT_CYInterstitial adPlatform) {
        this.owner = adPlatform;
    }

    @Override
    public void run() {
        owner.mUnifiedIntersititialAD.showFullScreenAD(owner.getContext());
    }
}
