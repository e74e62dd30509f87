/* Stand-in for the Mob ad SDK (its class is not in the tree): a network's splash in the delegate chain. */
package com.mob.adsdk.splash;

import com.mob.adsdk.base.Delegate;

public interface SplashAdDelegate extends Delegate {
    void fetchOnly();

    void preLoad();
}
