/*
 * Sets up crash reporting for the home activity: first the crash handler, then the analytics crash
 * SDK. Any exception is printed rather than thrown, and a failure in the handler init skips the
 * SDK init.
 */
package com.pelrodex.home.main.activity;

import app.crash.CrashHandler;
import app.device.Analytics;

class HomeInitRunnable implements Runnable {

    final HomeActivity activity;

    HomeInitRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            CrashHandler.getInstance().init(activity);
            Analytics.initCrashSdk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
