/* Stand-in for the Mob ad SDK (its class is not in the tree): the SDK's ad config (none is served). */
package com.mob.adsdk.config;

public final class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return com.mob.adsdk.log.AdRequestManager.getAppKey();
    }
}
