/*
 * Routes the refresh layout's pull-to-refresh and load-more gestures on MyCommentActivity to
 * loadComments, whose boolean says whether the load is a refresh. The listener keeps no state
 * beyond the activity reference.
 */
package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新及加载更多
 */
class MyCommentRefreshListener implements OnRefreshLoadMoreListener {
    final MyCommentActivity activity;

    MyCommentRefreshListener(final MyCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Load-more loads with false and refresh with true.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.loadComments(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.loadComments(true);
    }
}
