package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.a.j;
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
    public void a(j refreshLayout) {
        fragment.loadArticles(false);
    }

    @Override
    public void b(j refreshLayout) {
        fragment.loadArticles(true);
    }
}
