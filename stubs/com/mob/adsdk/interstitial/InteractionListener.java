/* Stand-in for the Mob ad SDK (its class is not in the tree): a shown interstitial's click. */
package com.mob.adsdk.interstitial;

public interface InteractionListener {
    void onAdClicked();
}
