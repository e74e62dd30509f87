package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Load-more loads articles with refresh false and refresh with refresh true. The flag is passed on
 * unchanged.
 */
class UserArticleRefreshListener implements OnRefreshLoadMoreListener {
    final UserArticleFragment fragment;

    UserArticleRefreshListener(UserArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.loadArticles(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadArticles(true);
    }
}
