/*
 * On a failed notice list request, ends the refresh indicator as failed and shows the failure view
 * even if notices are already listed. It then runs the network check.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

/**
 * 请求异常 Consumer
 */
class SubmissionNoticeErrorConsumer implements Consumer<Throwable> {
    final SubmissionNoticeActivity activity;

    SubmissionNoticeErrorConsumer(final SubmissionNoticeActivity activity) {
        this.activity = activity;

    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.refreshLayout.finishRefresh(false);
        activity.statusView.showFailedDefault();
        NetworkUtil2.checkNetwork(activity);
    }
}
