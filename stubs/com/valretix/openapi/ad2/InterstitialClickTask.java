/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards the deploy's click event to the caller's callback. */
package com.valretix.openapi.ad2;

class InterstitialClickTask implements Runnable {
    final MGInterstitialAdImpl.InterstitialCallbackProxy listener;

    InterstitialClickTask(MGInterstitialAdImpl.InterstitialCallbackProxy l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onClick();
        }
    }
}
