/*
 * Keeps an app-wide day/night flag, stored through CacheManager under "THEME", and applies night
 * styling in two ways: a translucent overlay over an Activity, and callbacks to registered
 * OnThemeChangedListener objects. The flag is read once when the class loads. saveTheme changes
 * and stores it, and changeThemeView must be called afterwards to push the new mode to listeners.
 * The static setter helpers apply one resource or colour to many views, so a listener callback can
 * restyle a screen in a few calls.
 */
package com.evvenix.lol.core.controller;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.core.AppFlashActivity;
import com.evvenix.lol.core.listener.OnThemeChangedListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ThemeManager {

    private static boolean isNight = false;

    /**
     * An ARGB colour: black with alpha 0x99 (153 of 255), so the overlay darkens the window while
     * the content stays visible.
     */
    public static final int NIGHT_BACKGROUND = 0x99000000;

    private static ArrayList<OnThemeChangedListener> list = new ArrayList<OnThemeChangedListener>();

    /**
     * Class names of activities that setThemeView(Activity) leaves without the night overlay.
     */
    private static Set<String> activitySet = new HashSet<String>();

    static {

        // Only a stored "1" means night; the "0" default used when nothing is stored, and any
        // other value, give day mode.
        isNight = CacheManager.getString("THEME", "0")
                .equals("1");

        activitySet.add(AppFlashActivity.class.getName());
    }

    public static boolean isNight() {
        return isNight;
    }

    /**
     * Updates the in-memory flag and persists it, but notifies no one; call changeThemeView
     * afterwards so registered listeners restyle.
     */
    public static void saveTheme(boolean isNight) {
        ThemeManager.isNight = isNight;

        if (isNight) {
            CacheManager.putString("THEME", "1");
        } else {
            CacheManager.putString("THEME", "0");
        }

    }

    /**
     * Acts only in night mode, because day styling is whatever the listener's views already show.
     */
    public static void setThemeView(OnThemeChangedListener listener) {
        if (isNight && listener != null) {
            listener.onNightTheme();
        }
    }

    /**
     * The overlay is added as the last child of the decor view, so it draws above the content, and
     * FrameLayout's default layout params make it fill the window. Each call adds one more
     * overlay, so call it once per activity instance.
     */
    public static void setThemeView(Activity act) {

        if (isNight && act != null) {
            if (!activitySet.contains(act.getClass().getName())) {
                View view = new View(act);
                view.setBackgroundColor(NIGHT_BACKGROUND);
                // The cast requires the window's decor view to be a FrameLayout.
                FrameLayout layout = (FrameLayout) act.getWindow()
                        .getDecorView();
                layout.addView(view);
            }
        }
    }

    /**
     * Duplicates are not filtered: a listener added twice is called twice per change, and one
     * unregister removes only one occurrence.
     */
    public static void registerListener(OnThemeChangedListener listener) {
        list.add(listener);
    }

    public static void unregisterListener(OnThemeChangedListener listener) {
        list.remove(listener);
    }

    /**
     * The Handler binds to the calling thread's Looper, so call this from a thread that has one,
     * normally the main thread. isNight is read when the runnable runs, about 10 ms later, not
     * when it is posted.
     */
    public static void changeThemeView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    // A failing listener is logged and skipped, so the rest of the list still gets
                    // its callback.
                    try {
                        OnThemeChangedListener listener = list.get(i);
                        if (isNight) {
                            listener.onNightTheme();
                        } else {
                            listener.onDayTheme();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 10);

    }

    public static void setBackgroundResource(int resid, View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setBackgroundResource(resid);
        }
    }

    /**
     * Each id must resolve under parent. A missing id makes findViewById return null, and the call
     * then throws, stopping the loop partway.
     */
    public static void setBackgroundResource(int resid, View parent,
            int... viewids) {
        for (int i = 0; i < viewids.length; i++) {
            parent.findViewById(viewids[i]).setBackgroundResource(resid);
        }
    }

    public static void setBackgroundColor(int color, View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setBackgroundColor(color);
        }
    }

    public static void setBackgroundColor(int color, View parent,
            int... viewids) {
        for (int i = 0; i < viewids.length; i++) {
            parent.findViewById(viewids[i]).setBackgroundColor(color);
        }
    }

    public static void setTextColorResource(int colorResId, TextView... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setTextColor(views[i].getResources().getColor(colorResId));
        }
    }

    /**
     * Each id must name a TextView under parent, or the cast throws.
     */
    public static void setTextColorResource(int colorResId, View parent,
            int... viewids) {
        for (int i = 0; i < viewids.length; i++) {
            ((TextView) parent.findViewById(viewids[i])).setTextColor(parent
                    .getResources().getColor(colorResId));
        }
    }

    public static void setTextColorResource(int colorResId, Activity activity,
            int... viewids) {
        for (int i = 0; i < viewids.length; i++) {
            ((TextView) activity.findViewById(viewids[i]))
                    .setTextColor(activity.getResources().getColor(colorResId));
        }
    }

    /**
     * Each id must name an ImageView under parent, or the cast throws.
     */
    public static void setImageResource(int resId, View parent, int... viewids) {
        for (int i = 0; i < viewids.length; i++) {
            ((ImageView) parent.findViewById(viewids[i]))
                    .setImageResource(resId);
        }
    }
}
