/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the self-served (Adx) banner's callbacks. */
package com.valretix.adx.api.banner;

public interface BannerAdListener {
    void onAdLoaded();

    void onAdLoadFailed(int code, String msg);

    void onAdShow();

    void onAdError(int code, String msg);

    void onAdClicked();

    void onAdClosed();
}
