/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards the splash ready event to the caller's callback. */
package com.valretix.openapi.ad;

class SplashReadyRunnable implements Runnable {
    final MGSplashImpl.SplashAdListener2 listener;

    SplashReadyRunnable(MGSplashImpl.SplashAdListener2 l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onReady();
        }
    }
}
