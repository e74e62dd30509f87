/* Stand-in for the Mob ad SDK (its class is not in the tree): view checks and the view facts the reports carry. */
package com.mob.adsdk.utils;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.HashMap;

/**
 * Static view checks over View and ViewCompat; recordViewInfo and putViewParams both forward to
 * putViewInfo, which writes width, height and whether the view is VISIBLE into a report map, doing
 * nothing when either argument is null.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static GradientDrawable createRoundBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(8);
        return drawable;
    }

    public static boolean isAttached(View view) {
        return ViewCompat.isAttachedToWindow(view);
    }

    public static boolean isLaidOut(View view) {
        return ViewCompat.isLaidOut(view);
    }

    public static boolean isShown(View view) {
        return view.isShown();
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static boolean isInWindow(View view) {
        return view.getWindowVisibility() == View.VISIBLE;
    }

    public static boolean isInScreen(View view) {
        return view.getGlobalVisibleRect(new Rect());
    }

    public static boolean isOnScreen(View view) {
        return view.isShown() && isInScreen(view);
    }

    public static void recordViewInfo(View view, HashMap<String, Object> params) {
        putViewInfo(view, params);
    }

    public static void putViewInfo(View view, HashMap<String, Object> params) {
        if (view != null && params != null) {
            params.put("view_width", view.getWidth());
            params.put("view_height", view.getHeight());
            params.put("view_visible", isVisible(view));
        }
    }

    public static void putViewParams(View view, HashMap<String, Object> params) {
        putViewInfo(view, params);
    }
}
