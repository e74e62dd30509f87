/* Stand-in for the Mintegral ad SDK (not served): interstitial callbacks. */
package com.mintegral.msdk.out;

public interface InterstitialListener {
    void onInterstitialLoadSuccess();
    void onInterstitialLoadFail(String msg);
    void onInterstitialShowSuccess();
    void onInterstitialShowFail(String msg);
    void onInterstitialClosed();
    void onInterstitialAdClick();
}
