/* Stand-in for the X5 cookie sync manager (not served): the Android cookie manager needs no sync set-up. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
    public static void createInstance(Context context) {
    }
}
