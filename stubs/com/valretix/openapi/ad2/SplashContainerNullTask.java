/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the splash cannot show without a container. */
package com.valretix.openapi.ad2;

class SplashContainerNullTask implements Runnable {
    final MGSplashImpl ad;

    SplashContainerNullTask(MGSplashImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onFailed(2004, "container is null");
        }
    }
}
