/*
 * Creates and removes the full-window overlay that splash providers draw into. createSplashView
 * adds a new FrameLayout with the splash background to the activity's window and keeps it in a
 * static field. removeSplashView removes whatever layout that field holds. Because the field is
 * shared, each create replaces the reference, so only the most recently created overlay can be
 * removed.
 */
package com.pelrodex.advertnew.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.ui.LogUtils;

import com.pelrodex.advert.R;

public class SplashAdBase {

    static FrameLayout splashLayout;

    public static ViewGroup createSplashView(Activity mActivity) {
        LogUtils.logInfo("getSplashView");
        // Returns null for a missing or destroyed activity, and also when adding to the window
        // fails. Callers must handle null.
        if (mActivity == null || mActivity.isDestroyed()) return null;
        try {
            splashLayout = new FrameLayout(mActivity);
            splashLayout.setId(R.id.add_tab_layout);
            WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            mParams.width = WindowManager.LayoutParams.FILL_PARENT;
            mParams.height = WindowManager.LayoutParams.FILL_PARENT;
            WindowManager mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.addView(splashLayout, mParams);
            // The background is set after the layout is attached, and it stays visible until an ad
            // view is added on top.
            splashLayout.setBackgroundResource(R.drawable.home_flash);
            return splashLayout;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void removeSplashView(Activity activity) {
        if (activity == null) return;
        try {
            WindowManager mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            LogUtils.logInfo("remove splash : " + activity.findViewById(R.id.add_tab_layout));
            if (splashLayout != null)
                mWindowManager.removeView(splashLayout);
        } catch (Exception e) {
            // An exception from removing a view that is not attached to this window is caught and
            // printed.
            e.printStackTrace();
        }
    }
}
