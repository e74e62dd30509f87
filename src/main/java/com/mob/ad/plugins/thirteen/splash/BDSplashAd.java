/*
 * Wraps one Baidu splash load as the SplashAd object that SplashEventListener passes to
 * SplashAdListener.onLoaded. The view and request info are copied from BDSplashDelegate once, at
 * construction. The interaction listener that the app sets here is the one that click callbacks
 * read later.
 */
package com.mob.ad.plugins.thirteen.splash;

import android.view.View;

import com.mob.adsdk.info.AdRequest2;
import com.mob.adsdk.splash.SplashAd;
import com.mob.adsdk.splash.SplashAdListener;
import com.mob.adsdk.splash.SplashInteractionListener;

public class BDSplashAd implements SplashAd {
    private View adView;
    /**
     * interactionListener starts as null. SplashEventListener.onAdClick checks it for null first,
     * so a click that arrives before it is set still sends the click report.
     */
    private SplashInteractionListener interactionListener;
    private com.baidu.mobads.SplashAd splashAd;
    private BDSplashDelegate delegate;
    private SplashAdListener adListener;
    private AdRequest2 sdkAdInfo;

    public BDSplashAd(BDSplashDelegate delegate, com.baidu.mobads.SplashAd splashAd, SplashAdListener adListener) {
        this.delegate = delegate;
        this.splashAd = splashAd;
        // The ad view is the delegate's container, the group the Baidu splash was rendered into,
        // not a separate view.
        this.adView = delegate.getView();
        this.sdkAdInfo = delegate.getSdkAdInfo();
        this.adListener = adListener;

    }

    @Override
    public View getAdView() {
        return this.adView;
    }

    @Override
    public long getExpireTimestamp() {
        return 0L;
    }

    @Override
    public SplashInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public AdRequest2 getSdkAdInfo() {
        return sdkAdInfo;
    }

    @Override
    public void setInteractionListener(SplashInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void showAd() {

    }

}
