/* Stand-in for the Mob ad SDK network plugins (its class is not in the tree): a loaded GDT banner. */
package com.mob.ad.plugins.four.banner;

import android.view.View;

import com.mob.adsdk.banner.BannerAd;
import com.mob.adsdk.banner.BannerInteractionListener;

public class GDTBannerAd implements BannerAd {
    private final View adView;
    private BannerInteractionListener listener;

    public GDTBannerAd(View adView) {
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
