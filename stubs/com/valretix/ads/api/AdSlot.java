/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the request of a banner, native or express ad. */
package com.valretix.ads.api;

public class AdSlot {
    private String blockId;
    private int adCount = 1;
    private ADSize adSize;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;

    public String getBlockId() {
        return blockId;
    }

    public int getAdCount() {
        return adCount;
    }

    public ADSize getAdSize() {
        return adSize;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public static class ADSize {
        private final int width;
        private final int height;

        public ADSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setBlockId(String blockId) {
            slot.blockId = blockId;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
