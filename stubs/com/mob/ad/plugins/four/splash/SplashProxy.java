/* Stand-in for the Mob ad SDK network plugins (its class is not in the tree): the GDT splash delegate, named by
 * PlatImpl; no GDT ad is served, so it is never made. */
package com.mob.ad.plugins.four.splash;

public final class SplashProxy {
    private SplashProxy() {
    }
}
