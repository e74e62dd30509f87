/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards one countdown tick to the caller's callback. */
package com.valretix.openapi.ad;

class SplashTickRunnable implements Runnable {
    final MGSplashImpl.SplashAdListener2 listener;
    final long millisUntilFinished;

    SplashTickRunnable(MGSplashImpl.SplashAdListener2 l, long millis) {
        this.listener = l;
        this.millisUntilFinished = millis;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onTick(millisUntilFinished);
        }
    }
}
