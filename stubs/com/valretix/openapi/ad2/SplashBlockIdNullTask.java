/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the splash ad cannot load without a media block id. */
package com.valretix.openapi.ad2;

class SplashBlockIdNullTask implements Runnable {
    final MGSplashImpl ad;

    SplashBlockIdNullTask(MGSplashImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onFailed(4008, "media block id is null");
        }
    }
}
