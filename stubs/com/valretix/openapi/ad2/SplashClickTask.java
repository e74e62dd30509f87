/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards the driver's click event to the caller's callback. */
package com.valretix.openapi.ad2;

class SplashClickTask implements Runnable {
    final MGSplashImpl.SplashCallbackProxy listener;

    SplashClickTask(MGSplashImpl.SplashCallbackProxy l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onClick();
        }
    }
}
