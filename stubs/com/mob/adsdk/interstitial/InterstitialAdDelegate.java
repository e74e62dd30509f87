/* Stand-in for the Mob ad SDK (its class is not in the tree): a network's interstitial in the delegate chain. */
package com.mob.adsdk.interstitial;

import com.mob.adsdk.base.Delegate;

public interface InterstitialAdDelegate extends Delegate {
}
