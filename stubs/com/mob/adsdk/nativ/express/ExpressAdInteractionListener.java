/* Stand-in for the Mob ad SDK (its class is not in the tree): a rendered ad's click. */
package com.mob.adsdk.nativ.express;

public interface ExpressAdInteractionListener {
    void onAdClicked();
}
