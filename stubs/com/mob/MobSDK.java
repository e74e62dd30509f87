/* Stand-in for the MobSDK core (not served): keeps the context it is given; no Mob back end is reached. */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        if (context != null) {
            MobSDK.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return context;
    }

    /** No Mob app key is configured here. */
    public static String getAppkey() {
        return null;
    }

    public static String checkRequestUrl(String url) {
        return url;
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
