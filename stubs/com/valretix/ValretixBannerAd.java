/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the banner listener types. */
package com.valretix;

public final class ValretixBannerAd {
    private ValretixBannerAd() {
    }

    public interface AdLoadListener {
        void onAdLoaded(String blockId);

        void onAdLoadFailed(String blockId, int code, String message);
    }

    public interface AdInteractionListener {
        void onAdDisplay(String blockId);

        void onAdClicked(String blockId);

        void onAdClose(String blockId);

        void onAdError(String blockId, int code, String message);
    }
}
