/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the factory of the Feed adapters; the network
 * channel factories fill it (ChannelTower). */
package com.valretix.core.factory;

import java.util.HashMap;

import com.valretix.platform.feed.BaseFeedAdAdapter;

public class FeedAdFactory extends BasePlatformFactory<BaseFeedAdAdapter> {
    public static FeedAdFactory getInstance() {
        return (FeedAdFactory) BasePlatformFactory.getInstance(8);
    }

    @Override
    protected void fillSpecialPlatform(HashMap<String, String> box) {
    }

    @Override
    public String televisionType() {
        return "Feed";
    }
}
