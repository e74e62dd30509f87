/* Stand-in for the Mob ad SDK network plugins (its class is not in the tree): the GDT interstitial delegate, named by
 * PlatImpl; no GDT ad is served, so it is never made. */
package com.mob.ad.plugins.four.inter;

public final class InterstitialProxy {
    private InterstitialProxy() {
    }
}
