/*
 * Resolves theme attributes to colors or backgrounds for views, reading them through the context's
 * theme so that day and night values come from the resource qualifiers. resolveThemeColor returns
 * an ARGB int that setTextThemeColor passes to a TextView. setViewThemeBackground repeats the same
 * resolution but keeps resource references as resources, so it can use drawables.
 */
package com.pelrodex.base.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.R;

/**
 * 主题属性（t_* 文字色、b_* 背景、l_* 线条）的解析与应用；日夜间由 AppCompat 的夜间模式决定。
 */
public class ThemeUtils {

    /** 应用主题（日夜间两套取值由 values / values-night 给出） */
    public static int getThemeColor() {
        // Returns the AppTheme style resource id, not a color value, despite the method name.
        return R.style.AppTheme;
    }

    public static boolean isNightMode() {
        // Only an explicit MODE_NIGHT_YES counts as night; follow-system, auto and unset modes all
        // return false here, whatever the screen shows.
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    /** 取主题属性对应的颜色值，属性不存在时为 0 */
    public static int resolveThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, chained references are followed, so value ends at a literal color
        // or a resource id.
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        // A reference such as a color selector is read through ContextCompat.getColor; with no
        // resource id the result is 0, which is transparent black.
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : 0;
    }

    public static void setTextThemeColor(int attr, TextView textView) {
        textView.setTextColor(resolveThemeColor(textView.getContext(), attr));
    }

    /** 用主题属性设置背景：颜色属性设颜色，引用 drawable/color 的属性设资源；样式引用不作背景 */
    public static void setViewThemeBackground(int attr, View view) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            return;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            view.setBackgroundColor(value.data);
        } else if (value.resourceId != 0 && !"style".equals(view.getResources().getResourceTypeName(value.resourceId))) {
            view.setBackgroundResource(value.resourceId);
        }
    }
}
