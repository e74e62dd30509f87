/* Stand-in for the Mob ad SDK (its class is not in the tree): the reward video options (only passed on). */
package com.mob.adsdk.reward;

public class RewardOption {
}
