/*
 * Converts dp and sp to whole pixels and reads the screen size from display metrics. A null
 * context falls back to the application context.
 */
package com.pelrodex.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.pelrodex.base.BaseApplication;

/**
 * 屏幕尺寸与单位换算（dp、sp 转像素，四舍五入到整数像素）
 */
public class ScreenUtil2 {

    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int spToPx(int sp) {
        return (int) (sp * metrics(BaseApplication.appContext).scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return (context != null ? context : BaseApplication.appContext).getResources().getDisplayMetrics();
    }
}
