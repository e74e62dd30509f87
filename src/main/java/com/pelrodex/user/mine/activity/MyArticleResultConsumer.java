/*
 * Handles a successful article request. It stops the refresh and load-more indicators and clears
 * state views, then passes the result to applyResult with the refresh flag captured at
 * construction.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.MyArticleBean;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 请求结果 Consumer
 */
class MyArticleResultConsumer implements Consumer<Result<List<MyArticleBean>>> {
    final MyArticleActivity activity;
    final boolean isRefresh;

    MyArticleResultConsumer(final MyArticleActivity activity, final boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(Result<List<MyArticleBean>> result) throws Exception {
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
        activity.statusView.removeStateViews();
        // State views are removed first, so one that applyResult sets stays shown.
        activity.applyResult(result, isRefresh);
    }
}
