/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the interstitial ad cannot load without an activity. */
package com.valretix.openapi.ad2;

class InterstitialActivityNullTask implements Runnable {
    final MGInterstitialAdImpl ad;

    InterstitialActivityNullTask(MGInterstitialAdImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onLoadFailed(2009, "activity is null or have been destroy");
        }
    }
}
