/*
 * Posted by splashOK one second after the configured display time, it moves the launch screen on
 * without the paused check that the listener callbacks make.
 */
package com.pelrodex.home.main.activity;

import app.ui.LogUtils;

class SplashDisplayEndRunnable implements Runnable {
    final AppFlashActivity activity;

    SplashDisplayEndRunnable(AppFlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtils.logInfo("开屏广告加载成功，显示时间结束");
        activity.gotoNextScreen();
    }
}
