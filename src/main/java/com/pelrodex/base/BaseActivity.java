/*
 * Base for the app's activities: adds analytics pause and resume hooks, an action bar hider, and
 * static helpers over a shared list of activities.
 */
package com.pelrodex.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;

import app.device.Analytics;

import com.pelrodex.base.mvp.MVPActivity;
import com.pelrodex.base.mvp.Presenter;

import java.util.LinkedList;

public abstract class BaseActivity<T extends Presenter> extends MVPActivity<T> {

    private ActionBar actionBar;
    //管理Activity activity
    public static LinkedList<Activity> activityStack = new LinkedList<Activity>();
    //追踪当前的activity
    public static Activity currentActivity;

    /**
     * Finishes every activity held in activityStack and then empties it; nothing in this class
     * adds to the list.
     */
    public static void initPresenter() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    public static Activity getTopActivity(){
        if (activityStack == null||activityStack.size()==0) {
            return null;
        }
        // The last element is treated as the top, so entries are expected in the order the
        // activities were opened.
        return activityStack.getLast();
    }

    @Override
    protected Class<T> getPresenterClass() {
        return null;
    }

    /**
     * 隐藏actionbar
     */
    protected void hideActionBar() {
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置空的VmPolicy，不检查file:// Uri的暴露
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The policy is built and installed before detectFileUriExposure is called on the
            // builder, so that later call changes only the builder and the installed policy checks
            // nothing.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

}
