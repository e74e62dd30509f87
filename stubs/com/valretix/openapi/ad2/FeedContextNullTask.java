/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the feed ad cannot load without a context. */
package com.valretix.openapi.ad2;

class FeedContextNullTask implements Runnable {
    final MGFeedAdImpl ad;

    FeedContextNullTask(MGFeedAdImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onLoadFailed(2009, "context is null");
        }
    }
}
