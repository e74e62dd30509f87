/*
 * Both methods call Activity methods by reflection and swallow any Throwable, so a failed
 * conversion gives the caller no signal and leaves isTranslucent-style flags to the caller.
 */
package com.pelrodex.base.swipeback.util;

import android.app.Activity;
import android.app.ActivityOptions;

import java.lang.reflect.Method;

/**
 * 在运行时切换页面窗口的半透明状态（调用 Activity 的隐藏方法；系统不支持时不做任何事）。
 */
public class TranslucentUtils {

    public static void convertFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable ignored) {
        }
    }

    public static void convertToTranslucent(Activity activity) {
        try {
            Class<?> listener = null;
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                // The listener type is found by name among Activity's nested classes; if several
                // match, the last one in the loop wins.
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    listener = c;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", listener, ActivityOptions.class);
            method.setAccessible(true);
            // Both arguments are null, so no conversion callback and no animation options are
            // supplied.
            method.invoke(activity, null, null);
        } catch (Throwable ignored) {
        }
    }
}
