/*
 * Shows toasts from any thread through one main-thread Handler, using an application context so no
 * activity is held. Every public method funnels into show, which drops empty messages and returns
 * early when no context can be found.
 */
package com.pelrodex.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelrodex.base.BaseApplication;

/**
 * Toast 提示。可在任意线程调用：非主线程时转到主线程显示；空消息不显示。
 */
public class ToastUtil {

    /**
     * Bound to the main looper, so posted toasts always run on the UI thread whichever thread
     * calls show.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        show(BaseApplication.appContext, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String msg) { show(BaseApplication.appContext, msg, Toast.LENGTH_LONG); }
    public static void showToastLong(Context context, String msg) { show(context, msg, Toast.LENGTH_LONG); }

    /** 接口返回出错时的加载失败提示 */
    public static void showLoadFailToast(Context context) {
        show(context, "加载失败，请稍后重试", Toast.LENGTH_SHORT);
    }

    private static void show(Context context, final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps a toast from holding a finishing activity; with a null
        // argument it falls back to the global context, which may also be null before startup.
        final Context appContext = context != null ? context.getApplicationContext() : BaseApplication.appContext;
        if (appContext == null) {
            return;
        }
        // Comparing loopers detects the main thread; other threads post the same call, so the
        // toast appears later rather than right away.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, duration).show();
        } else {
            handler.post(() -> Toast.makeText(appContext, msg, duration).show());
        }
    }
}
