/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Hands the loaded feed ads, wrapped by the host, to the caller's callback. */
package com.valretix.openapi.ad;

import com.valretix.ads.api.MGFeedData;

import java.util.List;

class FeedLoadedRunnable implements Runnable {
    final MGFeedAdImpl.FeedAdListener listener;
    final List<MGFeedData> list;

    FeedLoadedRunnable(MGFeedAdImpl.FeedAdListener l, List<MGFeedData> l2) {
        this.listener = l;
        this.list = l2;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onLoaded(listener.owner.proxy(list));
        }
    }
}
