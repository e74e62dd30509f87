/*
 * Adjusts an Activity's status bar. It reads the bar height from the platform dimension resource,
 * sets the bar color only on Lollipop and later, and lays content out under the bar.
 * applyStatusBarPadding combines these steps and also pads a title view down by the bar height.
 */
package com.pelrodex.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏：颜色、沉浸式（内容画到状态栏下面）和状态栏高度。
 */
public class StatusBarHelper2 {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform resource is not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** 内容延伸到状态栏下面，状态栏透明 */
    public static void setImmersiveStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The existing flags are OR-ed in so other system UI settings survive. LAYOUT_STABLE keeps
        // the layout insets steady as the bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Color 0 is fully transparent, so the content drawn under the bar shows through.
        setStatusBarColor(activity, 0);
    }

    /** 沉浸式状态栏（状态栏颜色为 color），并给 titleView 顶部加上状态栏高度的内边距 */
    public static void applyStatusBarPadding(Activity activity, int color, View titleView) {
        setImmersiveStatusBar(activity);
        // Runs after setImmersiveStatusBar so that this color replaces the transparent one it just
        // set.
        setStatusBarColor(activity, color);
        // The height is added to the current top padding, so each call pushes the view down by
        // another bar height.
        titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + getStatusBarHeight(activity),
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }
}
