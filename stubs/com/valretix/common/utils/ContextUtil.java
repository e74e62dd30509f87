/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): context checks. Personal identifiers are not
 * read: getIMEI answers "". */
package com.valretix.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ContextUtil {
    private ContextUtil() {
    }

    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getIMEI(Context context) {
        return "";
    }

    /** Keeps letters, digits, '_' and '-'. */
    public static String stringClean(String s) {
        return s == null ? "" : s.replaceAll("[^A-Za-z0-9_-]", "");
    }
}
