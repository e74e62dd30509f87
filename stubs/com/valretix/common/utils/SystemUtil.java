/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): device facts from the Android API. Personal
 * identifiers are not read: getIMEI and getAndroidId answer "". */
package com.valretix.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

public final class SystemUtil {
    private SystemUtil() {
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            return System.getProperty("http.agent", "");
        }
    }

    public static int[] getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null || tm.getNetworkOperator() == null ? "" : tm.getNetworkOperator();
    }

    /** The active network's type (ConnectivityManager.TYPE_*), -1 without a network. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    public static String getIMEI(Context context) {
        return "";
    }

    public static String getAndroidId(Context context) {
        return "";
    }

    /** 1 portrait, 2 landscape (Configuration.ORIENTATION_*). */
    public static int getScreenDirection(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    /** The screen diagonal in inches. */
    public static double getPhysicalScreenSize(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return Math.hypot(m.widthPixels / m.xdpi, m.heightPixels / m.ydpi);
    }
}
