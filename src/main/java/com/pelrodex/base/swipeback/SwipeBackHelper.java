/*
 * Owns one SwipeBackLayout per page: the constructor creates it, onPostCreate moves the page
 * content into it after the content view exists, and the gesture switch and lock-view list are
 * passed straight through to it.
 */
package com.pelrodex.base.swipeback;

import android.app.Activity;

/**
 * 给页面装上 SwipeBackLayout：onCreate 里创建，onPostCreate（内容已设置）时接到窗口上。
 */
public class SwipeBackHelper {

    private final Activity activity;
    private final SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity();
    }

    public void setGestureEnabled(boolean enabled) {
        swipeBackLayout.setEnableGesture(enabled);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /** 页面关闭后不再响应拖动，并释放锁定的 view */
    public void onFinish() {
        swipeBackLayout.setEnableGesture(false);
        swipeBackLayout.clearLockViews();
    }
}
