/*
 * When run, sets the activity's needsReload flag, which TitleScrollListener checks to load the
 * detail ad on a later scroll.
 */
package com.pelrodex.news.detail.view;

class EnableReadFlagRunnable implements Runnable {
    final NewsDetailActivity activity;

    EnableReadFlagRunnable(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    @Override
    public void run() {
        this.activity.needsReload = true;
    }
}
