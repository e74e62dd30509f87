package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * One listener serves both gestures; only the flag passed to requestList differs.
 */
class ArticleRefreshLoadMoreListener implements d {
    final MyArticleFragment fragment;

    ArticleRefreshLoadMoreListener(MyArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(RefreshLayout refreshlayout) {
        fragment.requestList(false);
    }

    @Override
    public void b(RefreshLayout refreshlayout) {
        fragment.requestList(true);
    }
}
