/*
 * Most overloads funnel into start, which attaches extras and the new-task flag before calling
 * startActivity; startActivityByName first checks the class against the package manager. The
 * for-result variants call the Activity directly and add no flag, and finishWithResult sets the
 * result before finishing.
 */
package com.pelrodex.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 打开、关闭页面。按类或按类名（服务端下发的类名）打开，extras 为 null 时不带参数；
 * 非 Activity 的 Context 会加 FLAG_ACTIVITY_NEW_TASK。
 */
public class ActivityUtil {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        start(context, new Intent(context, cls), extras);
    }

    public static void startActivity(Context context, Intent intent) {
        start(context, intent, null);
    }

    /**
     * 按完整类名打开本应用的页面。类名为空或清单中没有这个页面时返回 false。
     */
    public static boolean startActivityByName(Context context, String className, Bundle extras) {
        // Example: "" or a class not declared in this app's manifest returns false without
        // starting anything, so callers can fall back.
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        // setClassName with a context uses this app's package name, so only this app's own
        // activities can be resolved.
        Intent intent = new Intent().setClassName(context, className);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        start(context, intent, extras);
        return true;
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(activity, cls, null, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openLoginPage(Activity activity) {
        RouterUtil.openLogin(activity);
    }

    public static void finishActivity(Activity activity) {
        // Null or already finishing activities are left alone, so repeated calls are harmless.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** 设置返回结果（extras 可为 null），不关闭页面 */
    public static void setResult(Activity activity, int resultCode, Bundle extras) {
        // An Intent is always passed, so the receiving page gets non-null data even with no
        // extras.
        Intent data = new Intent();
        if (extras != null) {
            data.putExtras(extras);
        }
        activity.setResult(resultCode, data);
    }

    public static void finishWithResult(Activity activity, int resultCode, Bundle extras) {
        // The result must be set before finish to be delivered to the calling page.
        setResult(activity, resultCode, extras);
        finishActivity(activity);
    }

    private static void start(Context context, Intent intent, Bundle extras) {
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context such as the application requires a
            // new task, otherwise the system throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
