/*
 * Runs 3000 ms after a splash-ad click and opens the next screen only if the activity has not been
 * paused at any point.
 */
package com.pelrodex.home.main.activity;

class DelayedHomeRunnable implements Runnable {
    final AppFlashSplashListener listener;

    DelayedHomeRunnable(AppFlashSplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!listener.activity.paused) {
            listener.activity.gotoNextScreen();
        }
    }
}
