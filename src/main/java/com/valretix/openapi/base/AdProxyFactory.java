/*
 * Creates the public ad objects for the host: each method constructs a fresh implementation object
 * for one ad kind. It passes the caller's activity or context, slot or block id and callback
 * straight to that object's constructor. The factory keeps no fields, so calls are independent of
 * each other and of their order. Banner, express and native ads are configured with an AdSlot.
 * Interstitial, splash and video ads take only a media block id string.
 */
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
import com.valretix.openapi.ad.MGBannerAdImpl;
import com.valretix.openapi.ad.MGExpressAdImpl;
import com.valretix.openapi.ad.MGInterstitialAdImpl;
import com.valretix.openapi.ad.MGNativeImpl;
import com.valretix.openapi.ad.MGSplashImpl;
import com.valretix.openapi.ad.MGVideoAdImpl;

/**
 * Stateless, so one instance can serve every request.
 */
public class AdProxyFactory implements AdCreator {

    @Override
    public MGBannerAd bannerObtain(Activity activity, AdSlot adSlot, MGBannerAd.BannerAdCallback adCallback) {
        return new MGBannerAdImpl(activity,adSlot,adCallback);
    }

    @Override
    public MGExpressAd expressAdObtain(Activity activity, AdSlot valretixAdSlot, MGExpressAd.ExpressAdLoadCallback expressAdCallback) {
        return new MGExpressAdImpl(activity,valretixAdSlot,expressAdCallback);
    }

    @Override
    public MGFeedAd feedAdObtain(Context context, FeedAdParams valretixAdSlot, MGFeedAd.FeedADLoadCallback callback) {
        return null;
    }

    @Override
    public MGInterstitialAd interstitialObtain(Activity activity, String mediaBlockId, MGInterstitialAd.InterstitialCallback interstitialCallback) {
        return new MGInterstitialAdImpl(activity,mediaBlockId,interstitialCallback);
    }

    @Override
    public MGNativeAd nativeAdObtain(Activity activity, AdSlot adSlot, MGNativeAd.NativeAdLoadCallback adLoadCallback) {
        return new MGNativeImpl(activity,adSlot,adLoadCallback);
    }

    @Override
    public MGSplashAd splashObtain(Activity activity, String mediaBlockId, ViewGroup container, View skipContainer, MGSplashAd.SplashCallback splashCallback) {
        // Both the ad container and the separate skip-button view go to the splash object, which
        // receives no AdSlot.
        return new MGSplashImpl(activity,mediaBlockId,container,skipContainer,splashCallback);
    }

    @Override
    public MGVideoAd videoObtain(Activity activity, String mediaBlockId, MGVideoAd.VideoCallback videoCallback) {
        return new MGVideoAdImpl(activity,mediaBlockId,videoCallback);
    }
}
