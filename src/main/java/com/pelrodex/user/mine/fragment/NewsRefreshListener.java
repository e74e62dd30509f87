/*
 * One listener for both pulls on the news list: refresh reloads from cursor "0", and load more
 * continues from the last favourite time, both through loadNews.
 */
package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class NewsRefreshListener implements OnRefreshLoadMoreListener {
    final CollectionNewsFragment fragment;

    NewsRefreshListener(CollectionNewsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Appends from the last favourite time via loadNews(false); onRefresh restarts from "0" via
     * loadNews(true).
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.loadNews(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is not cleared here; handleNewsResult clears it when the reply arrives, so old
        // items stay visible while loading.
        fragment.loadNews(true);
    }
}
