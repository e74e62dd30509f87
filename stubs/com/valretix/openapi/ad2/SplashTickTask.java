/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Carries one countdown tick to the caller. */
package com.valretix.openapi.ad2;

class SplashTickTask implements Runnable {
    final MGSplashImpl.SplashCallbackProxy listener;
    final long millisUntilFinished;

    SplashTickTask(MGSplashImpl.SplashCallbackProxy l, long millis) {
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
