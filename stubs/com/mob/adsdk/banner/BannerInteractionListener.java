/* Stand-in for the Mob ad SDK (its class is not in the tree): a shown banner's click. */
package com.mob.adsdk.banner;

public interface BannerInteractionListener {
    void onAdClicked();
}
