/* Stand-in for the Baidu mobile ad SDK (not served): the landing-page setting, taken and not used. */
package com.baidu.mobads;

public final class AppActivity {
    private AppActivity() {
    }

    public static void canLpShowWhenLocked(boolean can) {
    }
}
