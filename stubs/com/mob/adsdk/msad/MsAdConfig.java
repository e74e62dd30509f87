/* Stand-in for the Mob ad SDK (its class is not in the tree): where the SDK's own ads are asked for. */
package com.mob.adsdk.msad;

public final class MsAdConfig {
    public static String adUrl;

    private MsAdConfig() {
    }
}
