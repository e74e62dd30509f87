/*
 * Handles a successful notice list request by ending the refresh indicator and clearing state
 * views. It then passes the result to onListLoaded with the refresh flag fixed at construction.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.SubmissionNoticeBean;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 请求结果
 */
class SubmissionNoticeResultConsumer implements Consumer<Result<List<SubmissionNoticeBean>>> {
    final SubmissionNoticeActivity activity;
    final boolean isRefresh;

    SubmissionNoticeResultConsumer(final SubmissionNoticeActivity activity, final boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(Result<List<SubmissionNoticeBean>> result) throws Exception {
        activity.refreshLayout.finishRefresh();
        // State views are cleared before onListLoaded runs, so any state view that method sets is
        // not removed afterwards.
        activity.statusView.removeStateViews();
        activity.onListLoaded(result, isRefresh);
    }
}
