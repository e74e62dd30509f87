/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the factory of the media-facing ads, as AdProxyFactory implements it. */
package com.valretix.openapi.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.MGExpressAd;
import com.valretix.openapi.MGFeedAd;
import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.MGNativeAd;
import com.valretix.openapi.MGSplashAd;
import com.valretix.openapi.MGVideoAd;

public interface AdCreator {
    MGBannerAd bannerObtain(Activity activity, AdSlot adSlot, MGBannerAd.BannerAdCallback callback);

    MGExpressAd expressAdObtain(Activity activity, AdSlot adSlot, MGExpressAd.ExpressAdLoadCallback callback);

    MGFeedAd feedAdObtain(Context context, FeedAdParams params, MGFeedAd.FeedADLoadCallback callback);

    MGInterstitialAd interstitialObtain(Activity activity, String mediaBlockId, MGInterstitialAd.InterstitialCallback callback);

    MGNativeAd nativeAdObtain(Activity activity, AdSlot adSlot, MGNativeAd.NativeAdLoadCallback callback);

    MGSplashAd splashObtain(Activity activity, String mediaBlockId, ViewGroup container, View skipContainer,
                            MGSplashAd.SplashCallback callback);

    MGVideoAd videoObtain(Activity activity, String mediaBlockId, MGVideoAd.VideoCallback callback);
}
