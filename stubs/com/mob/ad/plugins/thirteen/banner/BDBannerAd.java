/* Stand-in for the Mob ad SDK network plugins (its class is not in the tree): a loaded Baidu banner. */
package com.mob.ad.plugins.thirteen.banner;

import android.view.View;

import com.mob.adsdk.banner.BannerAd;
import com.mob.adsdk.banner.BannerInteractionListener;

public class BDBannerAd implements BannerAd {
    private final View adView;
    private BannerInteractionListener listener;

    public BDBannerAd(View adView) {
        this.adView = adView;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public BannerInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    public void setInteractionListener(BannerInteractionListener listener) {
        this.listener = listener;
    }
}
