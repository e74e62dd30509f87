/* Stand-in for the Mob ad SDK (its class is not in the tree): the SDK's log; the offline log is not kept. */
package com.mob.adsdk.utils;

import android.util.Log;

public final class MobAdLogger {
    private static final String TAG = "MobAd";

    private MobAdLogger() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(TAG, "", t);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void ePrint(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void eNoPrint(Throwable t) {
    }

    public static void offlineLog(String msg) {
    }
}
