/*
 * Singleton that registers itself once for Application activity callbacks and keeps one entry per
 * built FloatWindow.Builder. When an activity resumes, each view that does not manage its own life
 * is shown or hidden by its activity filter. When an activity pauses, every registered view is
 * dismissed, including views that return true from isControlLifeBySelf.
 */
package com.valretix.checker.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听应用的生命周期，从而显示或隐藏浮动窗口
 */
class LifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static LifecycleManager instance;
    private List<LifecycleBean> beans = new ArrayList<>();

    /**
     * Callbacks are only registered when the context is an Application. Otherwise the manager
     * still collects entries but is never called back.
     */
    private LifecycleManager(Context context) {
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        } else {
            Log.e("ValretixAds_Checker", "Can't register ActivityLifecycleCallbacks for checker.");
        }
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static LifecycleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LifecycleManager.class) {
                if (instance == null) {
                    instance = new LifecycleManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The builder's fields are copied now, so changing the builder after build does not affect
     * this entry.
     */
    public void register(FloatWindow.Builder builder) {
        LifecycleBean bean = new LifecycleBean(builder);
        beans.add(bean);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {

            // The try is around the whole loop, so an exception from one view stops the views
            // after it from being updated for this event.
            for (LifecycleBean lifecycleBean : beans) {
                // Views whose isControlLifeBySelf returns true are skipped here;
                // FloatValretixInfoView is one of them.
                if (!lifecycleBean.floatView.isControlLifeBySelf()) {
                    if (lifecycleBean.needShow(activity)) {
                        lifecycleBean.floatView.onShow();
                    } else {
                        lifecycleBean.floatView.onHide();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            for (LifecycleBean lifecycleBean : beans) {
                // Dismiss runs for every entry, with no filter check, on any activity's pause.
                lifecycleBean.floatView.onDismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private class LifecycleBean {
        IFloatView floatView;
        Class[] activities;
        boolean isShow;

        LifecycleBean(FloatWindow.Builder builder) {
            this.isShow = builder.isShow;
            this.floatView = builder.floatView;
            this.activities = builder.activities;
        }

        /**
         * Example: with isShow true and activities holding one class, a resumed instance of that
         * class (or a subclass) gives true and any other activity gives false; with isShow false,
         * the results are reversed.
         */
        private boolean needShow(Activity activity) {
            if (activities == null) {
                return !isShow;
            }
            for (Class clazz : activities) {
                if (clazz.isInstance(activity)) {
                    return isShow;
                }
            }
            return !isShow;
        }
    }
}
