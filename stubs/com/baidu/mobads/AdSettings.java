/* Stand-in for the Baidu mobile ad SDK (not served): settings, taken and not used. */
package com.baidu.mobads;

public final class AdSettings {
    private AdSettings() {
    }

    public static void setSupportHttps(boolean support) {
    }
}
