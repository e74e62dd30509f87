/* Stand-in for the X5 game SDK's device helpers (not served): screen size and density of the display. */
package com.tencent.x5gamesdk.tbs.common.utils;

import android.content.Context;

public class DeviceUtils {
    public static int getScreenWidth(Context context) { return context.getResources().getDisplayMetrics().widthPixels; }
    public static int getScreenHeight(Context context) { return context.getResources().getDisplayMetrics().heightPixels; }
    public static float getDensity(Context context) { return context.getResources().getDisplayMetrics().density; }
}
