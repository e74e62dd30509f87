/* Stand-in for the Mob ad SDK (its class is not in the tree): a network's banner in the delegate chain. */
package com.mob.adsdk.banner;

import com.mob.adsdk.base.Delegate;

public interface BannerAdDelegate extends Delegate {
    void destroy();
}
