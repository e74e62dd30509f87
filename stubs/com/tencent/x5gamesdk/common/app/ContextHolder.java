/* Stand-in for the X5 game SDK's application context holder (not served). */
package com.tencent.x5gamesdk.common.app;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
