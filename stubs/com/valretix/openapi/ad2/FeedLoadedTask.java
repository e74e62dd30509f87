/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Hands the loaded feed ads to the caller. */
package com.valretix.openapi.ad2;

import com.valretix.ads.api.MGFeedData;

import java.util.List;

class FeedLoadedTask implements Runnable {
    final MGFeedAdImpl.FeedCallbackProxy listener;
    final List<MGFeedData> list;

    FeedLoadedTask(MGFeedAdImpl.FeedCallbackProxy l, List<MGFeedData> l2) {
        this.listener = l;
        this.list = l2;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onLoaded(list);
        }
    }
}
