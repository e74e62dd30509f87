/* Stand-in for the Mob ad SDK (its class is not in the tree): the banner load and display callbacks. */
package com.mob.adsdk.banner;

public interface BannerAdListener {
    void onLoaded(BannerAd ad);

    void onError(int code, String msg);

    void onAdExposure();

    void onAdClosed();
}
