/*
 * Handles a failed comment request. Both refresh indicators end as failed and the network check
 * runs. The failure view appears only when commentList is empty, so comments already loaded stay
 * visible.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

/**
 * 数据异常
 */
class MyCommentErrorConsumer implements Consumer<Throwable> {
    final MyCommentActivity activity;

    MyCommentErrorConsumer(final MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.refreshLayout.finishRefresh(false);
        activity.refreshLayout.finishLoadMore(false);
        NetworkUtil2.checkNetwork(activity);
        if (activity.commentList.size() == 0) {
            activity.statusView.showFailedDefault();
        }
    }
}
