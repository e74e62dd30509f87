/*
 * Routes the refresh layout's pull-to-refresh and load-more gestures to
 * MyArticleFragment.requestList, passing true for a refresh and false for the next page.
 */
package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class ArticleRefreshLoadMoreListener implements OnRefreshLoadMoreListener {
    final MyArticleFragment fragment;

    ArticleRefreshLoadMoreListener(MyArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        fragment.requestList(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        fragment.requestList(true);
    }
}
