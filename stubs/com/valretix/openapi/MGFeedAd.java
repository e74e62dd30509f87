/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the feed facade and its callbacks. */
package com.valretix.openapi;

import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.base.MGNormalAd;

import java.util.List;

public interface MGFeedAd extends MGNormalAd {
    interface FeedADLoadCallback {
        void onLoaded(List<MGFeedData> list);

        void onLoadFailed(int code, String message);
    }

    interface FeedADInteractCallback {
        void onShow();

        void onClick();
    }
}
