/* Stand-in for the Mob ad SDK (its class is not in the tree): a bound feed ad's click. */
package com.mob.adsdk.nativ.feeds;

public interface AdInteractionListener {
    void onAdClicked();
}
