/*
 * On a failed fans or attention list request, stops both the pull-to-refresh and the load-more
 * indicators with a failure flag and switches the status view to its default failed state.
 */
package com.pelrodex.user.mine.activity;

import io.reactivex.functions.Consumer;

class FansListErrorConsumer implements Consumer<Throwable> {

    final UserFansAndAttentionActivity activity;

    FansListErrorConsumer(UserFansAndAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.refreshLayout.finishRefresh(false);
        activity.refreshLayout.finishLoadMore(false);
        activity.statusView.showFailedDefault();
    }
}
