/*
 * Receives splash-ad callbacks for AppFlashActivity and turns each one into a way to leave the
 * launch screen. Errors and skips move on at once; a click cancels the timer and pending runnables
 * and schedules DelayedHomeRunnable after 3000 ms; a normal end moves on only while the activity
 * is on top and not paused.
 */
package com.pelrodex.home.main.activity;

import com.pelrodex.advert.factory.SplashAdvertListener;
import com.pelrodex.base.util.SystemUtil2;
import app.ui.LogUtils;

class AppFlashSplashListener implements SplashAdvertListener {
    final AppFlashActivity activity;

    AppFlashSplashListener(AppFlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError() {
        activity.gotoNextScreen();
    }

    @Override
    public void onSplashClick() {
        // Disposing the whole container also disposes anything added to it later, so the 3000 ms
        // handler delay is the only scheduled exit left.
        activity.splashTimer.dispose();
        activity.disposables.dispose();
        activity.handler.removeCallbacksAndMessages(null);
        activity.handler.postDelayed(new DelayedHomeRunnable(this), 3000);
    }

    @Override
    public void onSplashEnd() {
        LogUtils.logInfo("开屏 splashEnd");
        // If another screen is on top, the end callback does nothing and leaves navigation to the
        // other exit paths.
        if (!SystemUtil2.isTopActivity(activity, activity.getClass().getName())) {
            return;
        }
        if (!activity.paused) {
            activity.gotoNextScreen();
        }
    }

    @Override
    public void onSplashSkip() {
        activity.gotoNextScreen();
        LogUtils.logInfo("开屏 onSplashSkip");
    }
}
