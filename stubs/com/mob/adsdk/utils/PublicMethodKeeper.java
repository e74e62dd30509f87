/* Stand-in for the Mob ad SDK (its class is not in the tree): a marker kept by the obfuscation rules. */
package com.mob.adsdk.utils;

public interface PublicMethodKeeper {
}
