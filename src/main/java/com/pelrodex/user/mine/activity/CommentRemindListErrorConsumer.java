/*
 * Handles a failed comment-list request, whether a refresh or a load-more started it.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

class CommentRemindListErrorConsumer implements Consumer<Throwable> {

    final CommentRemindListActivity activity;

    CommentRemindListErrorConsumer(CommentRemindListActivity a) {
        activity = a;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Both indicators are finished as failed because this one handler serves refreshes and
        // load-mores alike.
        activity.refreshLayout.finishRefresh(false);
        activity.refreshLayout.finishLoadMore(false);
        activity.loadStatusView.showFailedDefault();
        NetworkUtil2.showNetworkError(activity);
    }
}
