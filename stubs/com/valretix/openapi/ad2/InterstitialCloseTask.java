/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards the deploy's close event to the caller's callback. */
package com.valretix.openapi.ad2;

class InterstitialCloseTask implements Runnable {
    final MGInterstitialAdImpl.InterstitialCallbackProxy listener;

    InterstitialCloseTask(MGInterstitialAdImpl.InterstitialCallbackProxy l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onClose();
        }
    }
}
