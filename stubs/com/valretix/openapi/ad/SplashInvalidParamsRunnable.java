/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the splash cannot load without an activity, a container and a block id. */
package com.valretix.openapi.ad;

class SplashInvalidParamsRunnable implements Runnable {
    final MGSplashImpl ad;

    SplashInvalidParamsRunnable(MGSplashImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onFailed(4008, "activity, container or media block id is invalid");
        }
    }
}
