/* Stand-in for the Mob ad SDK (its class is not in the tree): the feed load and display callbacks. */
package com.mob.adsdk.nativ.feeds;

import java.util.List;

public interface NativeAdListener {
    void onAdLoaded(List<MobNativeAd> ads);

    void onAdError(int code, String msg);

    void onAdExposure();

    void onAdClosed();
}
