/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the media entry; it hands out the tree's ad
 * facades through AdProxyFactory. */
package com.valretix.openapi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.AdSlot;
import com.valretix.openapi.base.AdProxyFactory;

public final class MGAds {
    private final AdProxyFactory factory = new AdProxyFactory();

    private MGAds() {
    }

    public static MGAds creator() {
        return new MGAds();
    }

    public MGNativeAd nativeAdObtain(Activity activity, AdSlot adSlot, MGNativeAd.NativeAdLoadCallback callback) {
        return factory.nativeAdObtain(activity, adSlot, callback);
    }

    public MGSplashAd splashObtain(Activity activity, String mediaBlockId, ViewGroup container, View skipContainer,
                                   MGSplashAd.SplashCallback callback) {
        return factory.splashObtain(activity, mediaBlockId, container, skipContainer, callback);
    }
}
