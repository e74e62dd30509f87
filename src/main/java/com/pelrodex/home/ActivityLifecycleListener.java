/*
 * Tracks activities for BaseActivity: each created activity is logged, made current and added to
 * the shared activityStack. Resume makes an activity current again, and destroy logs it and
 * removes it from the stack. The pause, start, stop and save-state callbacks do nothing.
 */
package com.pelrodex.home;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.pelrodex.base.BaseActivity;

class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    final HomeInitializer owner;

    ActivityLifecycleListener(HomeInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.i("philerTest", activity.getClass().getName() + " created - " + Thread.currentThread());
        BaseActivity.currentActivity = activity;
        BaseActivity.activityStack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.i("philerTest", activity.getClass().getName() + " destroyed - " + Thread.currentThread());
        // currentActivity is not cleared here, so it keeps the last created or resumed activity
        // even after that activity is destroyed.
        BaseActivity.activityStack.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        BaseActivity.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }
}
