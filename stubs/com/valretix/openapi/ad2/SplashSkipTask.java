/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards the driver's skip event to the caller's callback. */
package com.valretix.openapi.ad2;

class SplashSkipTask implements Runnable {
    final MGSplashImpl.SplashCallbackProxy listener;

    SplashSkipTask(MGSplashImpl.SplashCallbackProxy l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onSkip();
        }
    }
}
