package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.SubmissionNoticeBean;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Only finishRefresh is called here. The whole Result, not just its data, goes to onDataLoaded
 * with isRefresh.
 */
class MessageBoardListConsumer implements Consumer<Result<List<SubmissionNoticeBean>>> {
    final MessageBoardRemindActivity activity;
    final boolean isRefresh;

    MessageBoardListConsumer(MessageBoardRemindActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(Result<List<SubmissionNoticeBean>> listResult) throws Exception {
        activity.refreshLayout.finishRefresh();
        activity.statusView.removeStateViews();
        activity.onDataLoaded(listResult, isRefresh);
    }
}
