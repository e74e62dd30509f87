/* Stand-in for the Mob ad SDK (its class is not in the tree): a loaded interstitial. */
package com.mob.adsdk.interstitial;

public interface InterstitialAd {
    int getECPM();

    InteractionListener getInteractionListener();

    void setInteractionListener(InteractionListener listener);
}
