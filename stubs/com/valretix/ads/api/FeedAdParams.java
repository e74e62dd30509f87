/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the request of a feed ad. */
package com.valretix.ads.api;

public class FeedAdParams {
    private String blockId;
    private int adCount = 1;
    private int imageAcceptedWidth;
    private int imageAcceptedHeight;

    public String getBlockId() {
        return blockId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }
}
