/* Stand-in for the Baidu mobile ad SDK (not served): interstitial callbacks. */
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();
    void onAdPresent();
    void onAdClick(InterstitialAd ad);
    void onAdDismissed();
    void onAdFailed(String reason);
}
