/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards the interstitial show event to the caller's callback. */
package com.valretix.openapi.ad;

class InterstitialDisplayedRunnable implements Runnable {
    final MGInterstitialAdImpl.InterstitialAdListener2 listener;

    InterstitialDisplayedRunnable(MGInterstitialAdImpl.InterstitialAdListener2 l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onShow();
        }
    }
}
