/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the old native listener type. */
package com.valretix;

public final class ValretixNativeAd {
    private ValretixNativeAd() {
    }

    public interface NativeAdListener {
        void onAdLoaded(String blockId);

        void onAdLoadFailed(String blockId, int code, String message);

        void onAdClicked(String blockId);
    }
}
