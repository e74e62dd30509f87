package com.evvenix.lol.theme;

import android.content.Context;

import com.evvenix.lol.listener.ThemeListener;
import com.pelrodex.base.util.ThemeUtils;

/** Day or night for the old screens: the app-wide AppCompat night mode of the live app, which recreates screens when it changes, so listeners are told the current mode once. */
public class ThemeManager {

    public static void init(Context context) {
    }

    public static boolean isNightMode() {
        return ThemeUtils.isNightMode();
    }

    public static boolean isNight() {
        return ThemeUtils.isNightMode();
    }

    public static boolean isDarkTheme() {
        return ThemeUtils.isNightMode();
    }

    public static void applyTheme(ThemeListener listener) {
        if (isNightMode()) {
            listener.onNightMode();
        } else {
            listener.onDayMode();
        }
    }

    public static void applyCurrentTheme(ThemeListener listener) {
        applyTheme(listener);
    }

    public static void addListener(ThemeListener listener) {
        applyTheme(listener);
    }

    public static void registerListener(ThemeListener listener) {
        applyTheme(listener);
    }

    public static void removeListener(ThemeListener listener) {
    }

    public static void unregisterListener(ThemeListener listener) {
    }
}
