/* Stand-in for the Mob ad SDK (its class is not in the tree): a loaded banner. */
package com.mob.adsdk.banner;

import android.view.View;

public interface BannerAd {
    View getAdView();

    BannerInteractionListener getInteractionListener();

    void setInteractionListener(BannerInteractionListener listener);
}
