/*
 * Answers whether the app may draw overlay windows, picking a test by API level. From O it adds
 * and removes a zero-size overlay view, from M it asks Settings.canDrawOverlays, and from KitKat
 * it queries AppOpsManager.checkOp through reflection; below KitKat it returns true.
 * CheckerWindow.Builder.build relies on the answer before creating its window.
 */
package com.valretix.checker;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 检查是否获得悬浮窗权限
 */
class OverlayPermissionChecker {

    public static boolean isOverlayPermissionGranted(Context context) {
        // Checks run from the newest API level down and each one returns, so exactly one test
        // decides the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return checkOverlayByWindowManager(context);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkOverlayBySettings(context);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkOverlayByAppOps(context);
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static boolean checkOverlayBySettings(Context context) {
        return Settings.canDrawOverlays(context);
    }

    private static boolean checkOverlayByWindowManager(Context context) {
        WindowManager windowManager;
        WindowManager.LayoutParams params;
        View testView = null;
        // Create a testView use WindowManager in the width and height both of 0 pixel.
        // Then use WindowManager#addView to add the testView.
        // If SYSTEM_ALERT_WINDOW is allowed, it will success.
        // If failed then an exception will occur with no window.
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // A missing WindowManager, or any exception while creating or adding the view, yields
            // false.
            if (windowManager == null) {
                return false;
            }
            testView = new View(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
            } else {
                params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
            }
            testView.setLayoutParams(params);
            // addView throws when overlays are not allowed; on success the view is removed at
            // once, and being 0 by 0, untouchable and unfocusable, it takes no space or input
            // while attached.
            windowManager.addView(testView, params);
            windowManager.removeView(testView);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean checkOverlayByAppOps(Context context) {
        Integer op = 24;
        // Outside an incoming binder call, getCallingUid returns this process's own uid, which is
        // the uid checkOp is asked about.
        int uid = Binder.getCallingUid();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class clazz = AppOpsManager.class;
                Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int result = (int) method.invoke(mgr, op, uid, context.getPackageName());
                // Only MODE_ALLOWED counts as granted; any other mode, or a failure to find or
                // invoke checkOp, returns false.
                return result == AppOpsManager.MODE_ALLOWED;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
