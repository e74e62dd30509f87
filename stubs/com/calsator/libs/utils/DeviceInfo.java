/*
 * Stand-in for the calsator ad SDK's device-info reader (not in the tree). No personal or
 * hardware identifier is read: ids come back empty, cell info zero, location empty; only the
 * locale, orientation and the system user agent are real.
 */
package com.calsator.libs.utils;

import android.content.Context;
import android.content.res.Configuration;
import java.util.Locale;

public class DeviceInfo {
    public static String getMac(Context context) { return ""; }

    public static String getImei(Context context) { return ""; }

    public static String getImsi(Context context) { return ""; }

    public static String getAndroidId(Context context) { return ""; }

    public static String getSerialNo(Context context) { return ""; }

    public static String getUuid(Context context) { return ""; }

    public static int[] getCellInfo(Context context) { return new int[]{0, 0}; }

    public static String getLatitude(Context context) { return ""; }

    public static String getLongitude() { return ""; }

    public static int getScreenOrientation(Context context) {
        if (context == null) return 1;
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    public static String getUserAgent(Context context) {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    public static String getCountry() { return Locale.getDefault().getCountry(); }

    public static String getLanguage() { return Locale.getDefault().getLanguage(); }
}
