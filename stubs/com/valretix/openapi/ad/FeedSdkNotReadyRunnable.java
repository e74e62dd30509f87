/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the feed ad cannot load before the SDK is initialised. */
package com.valretix.openapi.ad;

class FeedSdkNotReadyRunnable implements Runnable {
    final MGFeedAdImpl ad;

    FeedSdkNotReadyRunnable(MGFeedAdImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onLoadFailed(6001, "ValreTixAdSDK(SDK) did not init.");
        }
    }
}
