/*
 * Static adapters that map the old screens' theme method names onto ThemeUtils. The TypedValue
 * overloads of setTextColor, setBackGroundColor and getTextColor ignore their value argument.
 * setTextColorSelector is the exception: it uses value as scratch space to resolve the attribute.
 */
package com.evvenix.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.util.ThemeUtils;

/** The live ThemeUtils under the old screens' names: theme attribute colours and backgrounds, day or night. */
public class ThemeUtil extends ThemeUtils {

    public static void setTextColor(int attr, TextView view) {
        setTextThemeColor(attr, view);
    }

    public static void setBackGroundColor(int attr, View view) {
        setViewThemeBackground(attr, view);
    }

    /**
     * Unlike the other setters, this takes a drawable resource id directly rather than a theme
     * attribute.
     */
    public static void setBackGroundResource(int resId, View view) {
        view.setBackgroundResource(resId);
    }

    public static int getTextColor(Context context, int attr) {
        return resolveThemeColor(context, attr);
    }

    public static void setTextColor(int attr, TypedValue value, TextView view) {
        setTextThemeColor(attr, view);
    }

    public static void setTextColorSelector(int attr, TypedValue value, TextView view) {
        // resolveAttribute fills value. The colour state list is applied only when the attribute
        // resolves to a resource id. An unresolved attribute, or one holding a raw colour with
        // resourceId 0, leaves the text colour unchanged.
        if (view.getContext().getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            view.setTextColor(ContextCompat.getColorStateList(view.getContext(), value.resourceId));
        }
    }

    public static void setBackGroundColor(int attr, TypedValue value, View view) {
        setViewThemeBackground(attr, view);
    }

    public static int getTextColor(Context context, int attr, TypedValue value) {
        return resolveThemeColor(context, attr);
    }

    public static boolean isNight() {
        return isNightMode();
    }
}
