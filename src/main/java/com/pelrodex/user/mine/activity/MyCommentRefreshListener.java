package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * 下拉刷新及加载更多
 */
class MyCommentRefreshListener implements d {
    final MyCommentActivity activity;

    MyCommentRefreshListener(final MyCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback a loads with false and callback b with true.
     */
    @Override
    public void a(RefreshLayout refreshLayout) {
        activity.loadComments(false);
    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        activity.loadComments(true);
    }
}
