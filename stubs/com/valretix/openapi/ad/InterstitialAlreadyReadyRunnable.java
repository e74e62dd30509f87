/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the interstitial loaded earlier is still ready. */
package com.valretix.openapi.ad;

class InterstitialAlreadyReadyRunnable implements Runnable {
    final MGInterstitialAdImpl ad;

    InterstitialAlreadyReadyRunnable(MGInterstitialAdImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onLoaded();
        }
    }
}
