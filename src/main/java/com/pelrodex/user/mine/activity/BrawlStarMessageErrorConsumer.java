/*
 * Failure path of the message load: ends the pull-to-refresh animation marked as failed, shows the
 * default failure view, then lets NetworkUtil2 report the network error.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

class BrawlStarMessageErrorConsumer implements Consumer<Throwable> {
    final BrawlStarMessageActivity activity;

    BrawlStarMessageErrorConsumer(BrawlStarMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.refreshLayout.finishRefresh(false);
        activity.statusView.showFailedDefault();
        NetworkUtil2.showNetworkError(activity);
    }
}
