/* Stand-in for the calsator ad SDK (its class is not in the tree): the application the SDK was started with
 * (AdSdk.init); the OAID is not read. */
package com.calsator.libs;

import android.app.Application;

public final class AppContext {
    private static Application sApp;

    private AppContext() {
    }

    static void set(Application app) {
        sApp = app;
    }

    public static Application get() {
        return sApp;
    }

    public static Application getContext() {
        return sApp;
    }

    public static String getOaid() {
        return "";
    }
}
