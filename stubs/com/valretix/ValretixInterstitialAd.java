/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the interstitial listener types. */
package com.valretix;

public final class ValretixInterstitialAd {
    private ValretixInterstitialAd() {
    }

    public interface AdLoadListener {
        void onAdLoaded(String blockId);

        void onAdLoadFailed(String blockId, int code, String message);
    }

    public interface AdInteractionListener {
        void onAdDisplayed();

        void onAdClicked();

        void onAdDismissed();

        void onAdError(int code, String message);
    }
}
