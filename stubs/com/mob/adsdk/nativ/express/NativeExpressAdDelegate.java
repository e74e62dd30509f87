/* Stand-in for the Mob ad SDK (its class is not in the tree): a network's rendered ad in the delegate chain. */
package com.mob.adsdk.nativ.express;

import com.mob.adsdk.base.Delegate;

public interface NativeExpressAdDelegate extends Delegate {
}
