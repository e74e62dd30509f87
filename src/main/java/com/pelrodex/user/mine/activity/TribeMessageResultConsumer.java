/*
 * Handles a successful tribe message request by ending the refresh indicator and clearing
 * loadStatusView. It then passes the result to onMessagesLoaded with its construction-time refresh
 * flag.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.SubmissionNoticeBean;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 请求结果
 */
class TribeMessageResultConsumer implements Consumer<Result<List<SubmissionNoticeBean>>> {
    final TribeMessageActivity activity;
    /**
     * Set once in the constructor and handed unchanged to onMessagesLoaded with every result this
     * consumer receives.
     */
    final boolean isRefresh;

    TribeMessageResultConsumer(final TribeMessageActivity activity, final boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    /**
     * loadStatusView is cleared before onMessagesLoaded, so a state view it sets is not removed
     * afterwards.
     */
    @Override
    public void accept(Result<List<SubmissionNoticeBean>> result) throws Exception {
        activity.refreshLayout.finishRefresh();
        activity.loadStatusView.removeStateViews();
        activity.onMessagesLoaded(result, isRefresh);
    }
}
