package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * a loads articles with refresh false and b with refresh true. The flag is passed on unchanged.
 */
class UserArticleRefreshListener implements d {
    final UserArticleFragment fragment;

    UserArticleRefreshListener(UserArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(RefreshLayout refreshLayout) {
        fragment.loadArticles(false);
    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        fragment.loadArticles(true);
    }
}
