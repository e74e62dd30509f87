/* Stand-in for the Mob ad SDK network plugins (its class is not in the tree): the Kuaishou SDK's version; the stand-in has none. */
package com.mob.ad.plugins.six.kuaishou;

public final class KsSdkInfo {
    private KsSdkInfo() {
    }

    public static String getAdxVer() {
        return "";
    }
}
