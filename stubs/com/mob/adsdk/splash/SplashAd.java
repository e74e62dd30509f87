/* Stand-in for the Mob ad SDK (its class is not in the tree): a loaded splash. */
package com.mob.adsdk.splash;

import android.view.View;

public interface SplashAd {
    View getAdView();

    long getExpireTimestamp();

    SplashInteractionListener getInteractionListener();

    void setInteractionListener(SplashInteractionListener listener);

    void showAd();
}
