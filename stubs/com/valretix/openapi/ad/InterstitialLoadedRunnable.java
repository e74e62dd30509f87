/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards the interstitial load event to the caller's callback. */
package com.valretix.openapi.ad;

class InterstitialLoadedRunnable implements Runnable {
    final MGInterstitialAdImpl.InterstitialAdListener2 listener;

    InterstitialLoadedRunnable(MGInterstitialAdImpl.InterstitialAdListener2 l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onLoaded();
        }
    }
}
