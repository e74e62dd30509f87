/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the feed load result. */
package com.valretix.ads.api;

import java.util.List;

public interface FeedAdLoadListener {
    void onAdLoaded(List<MGFeedData> list);

    void onAdError(int code, String message);
}
