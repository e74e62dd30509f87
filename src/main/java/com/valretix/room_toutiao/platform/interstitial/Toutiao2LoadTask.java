/*
 * Runnable wrapper that calls Toutiao2Interstitial.loadAd when run, so the load can be queued as a
 * task.
 */
package com.valretix.room_toutiao.platform.interstitial;

class Toutiao2LoadTask implements Runnable {

    final Toutiao2Interstitial toutiao2Interstitial;

    Toutiao2LoadTask(Toutiao2Interstitial toutiao2Interstitial) {

        this.toutiao2Interstitial = toutiao2Interstitial;
    }

    @Override
    public void run() {
        toutiao2Interstitial.loadAd();
    }
}
