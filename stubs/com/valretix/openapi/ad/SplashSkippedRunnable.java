/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards the splash skip event to the caller's callback. */
package com.valretix.openapi.ad;

class SplashSkippedRunnable implements Runnable {
    final MGSplashImpl.SplashAdListener2 listener;

    SplashSkippedRunnable(MGSplashImpl.SplashAdListener2 l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onSkip();
        }
    }
}
