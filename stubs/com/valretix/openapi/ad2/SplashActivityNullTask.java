/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the splash ad cannot load without an activity. */
package com.valretix.openapi.ad2;

class SplashActivityNullTask implements Runnable {
    final MGSplashImpl ad;

    SplashActivityNullTask(MGSplashImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onFailed(2009, "activity is null or have been destroy");
        }
    }
}
