/*
 * Handles a failed block-list request by ending both refresh animations as unsuccessful and
 * showing a network error. The full-screen failure view appears only when no rows are loaded, so
 * rows already shown stay visible.
 */
package com.pelrodex.user.setting.activity;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

class GrayListLoadErrorConsumer implements Consumer<Throwable> {
    final GrayListActivity activity;

    GrayListLoadErrorConsumer(GrayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.refreshLayout.finishRefresh(false);
        activity.refreshLayout.finishLoadMore(false);
        NetworkUtil2.showNetworkError(activity);
        if (activity.blackList.size() == 0) {
            activity.statusView.showFailedDefault();
        }
    }
}
