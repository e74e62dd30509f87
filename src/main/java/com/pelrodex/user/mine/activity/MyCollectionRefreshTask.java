/*
 * Runnable that first clears MyCollectionActivity's state views and then asks it to refresh its
 * fragments.
 */
package com.pelrodex.user.mine.activity;

/**
 * 数据刷新
 */
class MyCollectionRefreshTask implements Runnable {
    final MyCollectionActivity activity;

    MyCollectionRefreshTask(final MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.statusView.removeStateViews();
        activity.refreshFragments();
    }
}
