/*
 * Posted work that switches the home activity back to its first tab, index 0.
 */
package com.pelrodex.home.main.activity;

class HomeTabResetRunnable implements Runnable {

    final HomeActivity activity;

    HomeTabResetRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.selectTab(0);
    }

}
