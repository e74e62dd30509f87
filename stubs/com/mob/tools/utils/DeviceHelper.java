/* Stand-in for MobTools (not served): device facts from the Android API; personal identifiers (IMEI, IMSI, MAC, serial,
 * ids, IP, location, cell) are not read and come back empty. */
package com.mob.tools.utils;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;

public class DeviceHelper {
    private static DeviceHelper instance;
    private final Context context;

    private DeviceHelper(Context context) {
        this.context = context;
    }

    public static synchronized DeviceHelper getInstance(Context context) {
        if (instance == null || instance.context == null) {
            instance = new DeviceHelper(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    /**
     * isRooted always gives false in this stub, whereas MobTools checks the device for root.
     */
    public boolean isRooted() { return false; }
    public boolean cx() { return false; }
    public boolean usbEnable() { return false; }
    public boolean checkUA() { return false; }
    public boolean devEnable() { return false; }

    public String getIMEI() { return null; }
    public String getIMSI() { return null; }
    public String getMacAddress() { return null; }
    public String getSerialno() { return null; }
    public String getAndroidID() { return null; }
    public String getAdvertisingID() { return null; }
    public String getIPAddress() { return null; }
    public Location getLocation(int gpsTimeout, int networkTimeout, boolean useLastKnown) { return null; }
    public int getCellId() { return -1; }
    public int getCellLac() { return -1; }
    public String getMIUIVersion() { return ""; }

    public String getManufacturer() { return Build.MANUFACTURER; }
    public String getModel() { return Build.MODEL; }
    public int getOSVersionInt() { return Build.VERSION.SDK_INT; }
    public String getOSLanguage() { return Locale.getDefault().getLanguage(); }
    public String getPackageName() { return context.getPackageName(); }

    public String getAppName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public String getAppVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** "wifi", "mobile" or "none". */
    public String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
