/* Stand-in for the Mob ad SDK (its class is not in the tree): a network plugin's entry: which delegate class
 * serves an ad kind. */
package com.mob.adsdk.config;

import com.mob.adsdk.base.Delegate;

public interface Plat {
    Class proxyChain(Class<? extends Delegate> adType);

    Class proxyConfig();
}
