/*
 * On a failed message list request, ends the refresh indicator as failed and shows the failure
 * view whether or not messages are listed. It then runs the network check.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

/**
 * 请求异常 Consumer
 */
class TribeMessageErrorConsumer implements Consumer<Throwable> {
    final TribeMessageActivity activity;

    TribeMessageErrorConsumer(final TribeMessageActivity activity) {
        this.activity = activity;

    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.refreshLayout.finishRefresh(false);
        activity.loadStatusView.showFailedDefault();
        NetworkUtil2.checkNetwork(activity);
    }
}
