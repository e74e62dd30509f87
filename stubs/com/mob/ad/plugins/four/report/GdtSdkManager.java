/* Stand-in for the Mob ad SDK network plugins (its class is not in the tree): the GDT SDK's state. */
package com.mob.ad.plugins.four.report;

public final class GdtSdkManager {
    private GdtSdkManager() {
    }

    /** The GDT SDK's version; the stand-in has none. */
    public static String getAdxVer() {
        return "";
    }

    /** Init calls of the GDT stand-in are taken, so it counts as started. */
    public static boolean hasInit() {
        return true;
    }
}
