/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a feed request handed to the feed adapters. */
package com.valretix.core.bean;

import com.valretix.ads.api.FeedAdParams;

public class AdRequest {
    private FeedAdParams params;
    private int adType;
    private String ourBlockId;

    public void setAdRequestParams(FeedAdParams params) {
        this.params = params;
    }

    public FeedAdParams getAdRequestParams() {
        return params;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setOurBlockId(String ourBlockId) {
        this.ourBlockId = ourBlockId;
    }

    public String getOurBlockId() {
        return ourBlockId;
    }
}
