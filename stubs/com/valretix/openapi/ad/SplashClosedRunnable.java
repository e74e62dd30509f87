/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards the splash close event to the caller's callback. */
package com.valretix.openapi.ad;

class SplashClosedRunnable implements Runnable {
    final MGSplashImpl.SplashAdListener2 listener;

    SplashClosedRunnable(MGSplashImpl.SplashAdListener2 l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onClose();
        }
    }
}
