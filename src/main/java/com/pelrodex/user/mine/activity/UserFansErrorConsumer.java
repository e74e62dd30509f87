/*
 * Handles a failed page load by ending both refresh and load-more as unsuccessful and reporting a
 * network error. The failed state is shown only when userList is empty, so a failed load-more
 * keeps the rows already loaded on screen.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

class UserFansErrorConsumer implements Consumer<Throwable> {
    final UserFansAndAttentionActivity activity;

    UserFansErrorConsumer(UserFansAndAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.refreshLayout.finishRefresh(false);
        activity.refreshLayout.finishLoadMore(false);
        NetworkUtil2.showNetworkError(activity);
        if (activity.userList.size() == 0) {
            activity.statusView.showFailedDefault();
        }
    }
}
