/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller show() came before load(). */
package com.valretix.openapi.ad2;

class InterstitialNotLoadedTask implements Runnable {
    final MGInterstitialAdImpl ad;

    InterstitialNotLoadedTask(MGInterstitialAdImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onShowFailed(2006, "ad is not loaded, call load() first");
        }
    }
}
