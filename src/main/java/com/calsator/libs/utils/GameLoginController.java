/*
 * Static helpers for app info and window display modes. The version and name lookups read the
 * package manager and fall back to 0 or null when the lookup fails. enterFullscreen and
 * exitFullscreen set and clear the window's fullscreen flag. hideSystemUi and restoreSystemUi work
 * as a pair through the static savedSystemUiVisibility: hiding stores the decor view's current
 * flags before applying new ones, and restoring writes the stored value back.
 */
package com.calsator.libs.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class GameLoginController {

    /**
     * Shared across all activities. A second hideSystemUi before a restore overwrites the first
     * saved value, and a restore before any hide writes 0.
     */
    public static int savedSystemUiVisibility;



    public static int getVersionCode(Context ctx) {
        PackageManager packageManager = ctx.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            // If the lookup throws, the initial 0 is returned.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @SuppressLint( "RestrictedApi" )
    public static void exitFullscreen(Activity act) {
        act.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** 获取App版本名 */
    public static String getVersionName(Context ctx) {
        String versionName = null;
        PackageManager packageManager = ctx.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 进入全屏
     */
    @SuppressLint( "RestrictedApi" )
    public static void enterFullscreen(Activity act) {
        act.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 获取Application的名字
     */
    public static String getAppName(Context ctx){
        try {
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo applicationInfo = ctx.getApplicationInfo();
            // String.valueOf turns the label CharSequence into a String; any exception yields
            // null.
            String applicationName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
            return applicationName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 隐藏系统栏,并保存原来的状态以便恢复
    @SuppressLint("NewApi")
    public static void hideSystemUi(Activity act) {
        int uiOptions =  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // IMMERSIVE_STICKY is added only on KITKAT and later, so there the bars show briefly on a
        // swipe and then hide again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        // Saved before the new flags are applied, so restoreSystemUi can return to the previous
        // state.
        savedSystemUiVisibility = act.getWindow().getDecorView().getSystemUiVisibility();
        act.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    @SuppressLint("NewApi")
    public static void restoreSystemUi(Activity act) {
        act.getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
    }
}
