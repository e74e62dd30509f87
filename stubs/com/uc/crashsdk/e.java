/* Stand-in for the UC crash SDK of Umeng APM (not served; shrunk name as the caller uses it): takes the call, does nothing. */
package com.uc.crashsdk;

public class e {
    public static void r() {
    }
}
