/* Stand-in for the Mob ad SDK (its class is not in the tree): a network's reward video in the delegate chain. */
package com.mob.adsdk.reward;

import com.mob.adsdk.base.Delegate;

public interface RewardVideoAdDelegate extends Delegate {
}
