/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the reward video listener type. */
package com.valretix;

public final class ValretixVideoAd {
    private ValretixVideoAd() {
    }

    public interface AdListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String message);

        void onAdDisplayed(String blockId);

        void onAdClicked(String blockId);

        void onAdDismissed(String blockId);

        void onAdError(String blockId, int code, String message);

        void onReward(String blockId, boolean isRewardValid);
    }
}
