/*
 * When a board-reminder load fails, ends the pull-to-refresh as unsuccessful, shows the default
 * failed state and reports a network error; rows already loaded are left alone.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

class MessageBoardErrorConsumer implements Consumer<Throwable> {
    final MessageBoardRemindActivity activity;

    MessageBoardErrorConsumer(MessageBoardRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.refreshLayout.finishRefresh(false);
        activity.statusView.showFailedDefault();
        NetworkUtil2.showNetworkError(activity);
    }
}
