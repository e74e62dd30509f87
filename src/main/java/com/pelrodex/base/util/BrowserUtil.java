/*
 * Thin launcher for ACTION_VIEW on a url; null arguments are ignored silently, and a failed start,
 * such as no matching app, becomes a toast.
 */
package com.pelrodex.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class BrowserUtil {

    /** 用系统浏览器打开网址；没有可用的浏览器时提示 */
    public static void openUrl(Activity activity, String url) {
        if (activity == null || url == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtil.showToast(activity, "没有可以打开链接的浏览器");
        }
    }
}
