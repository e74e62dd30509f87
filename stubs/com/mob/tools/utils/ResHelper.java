/* Stand-in for MobTools (not served): dp/px conversion, screen width, cache folders. */
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class ResHelper {
    public static int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The folder under the app's cache dir, created when missing. */
    public static String getCachePath(Context context, String category) {
        File dir = new File(context.getCacheDir(), category);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
