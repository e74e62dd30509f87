/*
 * Tells whether data saving is switched on, using a private SharedPreferences flag that defaults
 * to false, with an option to treat Wi-Fi as never saving.
 */
package com.pelrodex.user.network;

import android.content.Context;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.SystemUtil2;

public class DataSaver {
    private static String spName = "SAVENETWORK_SP_NAME";
    private static String spKey = "SAVENETWORK_ENABLE_SP_KEY";

    /**
     * 是否处于智能省流量模式
     */
    public static boolean isSaveNetworkEnabled(Context context, boolean limitWifi) {
        // Example: with limitWifi true on a network reported as "WIFI", this returns false before
        // the preference is read.
        if (limitWifi) {
            String netType = SystemUtil2.getNetworkType(context);
            if ("WIFI".equals(netType)) {//wifi网络下不启动数据节省
                return false;
            }
        }
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(spKey, false);
    }

    /**
     * Returns false when BaseActivity.currentActivity is null; otherwise it reads the flag through
     * the top activity's context.
     */
    public static boolean isSaveNetworkEnabled(boolean limitWifi) {
        if (BaseActivity.currentActivity != null) {
            return isSaveNetworkEnabled(BaseActivity.getTopActivity(), limitWifi);
        }
        return false;
    }
}
