/*
 * Handles a successful comment request by ending both refresh indicators and clearing state views,
 * then passing the result to handleCommentResult with the refresh flag fixed at construction.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.MyCommentBean;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 请求结果 Consumer
 */
class MyCommentResultConsumer implements Consumer<Result<List<MyCommentBean>>> {
    final MyCommentActivity activity;
    /**
     * Set once in the constructor and passed unchanged to handleCommentResult with every result
     * this consumer receives.
     */
    final boolean isRefresh;

    MyCommentResultConsumer(final MyCommentActivity activity, final boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    /**
     * State views are cleared before handleCommentResult, so a state view it sets stays visible.
     */
    @Override
    public void accept(Result<List<MyCommentBean>> result) throws Exception {
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
        activity.statusView.removeStateViews();
        activity.handleCommentResult(result, isRefresh);
    }
}
