/* Stand-in for the Mob ad SDK (its class is not in the tree): a shown splash's click. */
package com.mob.adsdk.splash;

public interface SplashInteractionListener {
    void onAdClicked();
}
