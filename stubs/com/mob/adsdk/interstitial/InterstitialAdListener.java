/* Stand-in for the Mob ad SDK (its class is not in the tree): the interstitial callbacks. */
package com.mob.adsdk.interstitial;

public interface InterstitialAdListener {
    void onAdLoaded(InterstitialAd ad);

    void onAdError(int code, String msg);

    void onAdExposure();

    void onAdClosed();
}
