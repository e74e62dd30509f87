/* Stand-in for the Mob ad SDK (its class is not in the tree): the kind of a network delegate. */
package com.mob.adsdk.base;

public interface Delegate {
}
