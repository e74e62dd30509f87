/* Stand-in for the Mob ad SDK (its class is not in the tree): a network's feed in the delegate chain. */
package com.mob.adsdk.nativ.feeds;

import com.mob.adsdk.base.Delegate;

public interface NativeAdDelegate extends Delegate {
}
