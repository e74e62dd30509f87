package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

class NewsRefreshListener implements d {
    final CollectionNewsFragment fragment;

    NewsRefreshListener(CollectionNewsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * a() appends from the last favourite time via loadNews(false); b() restarts from "0" via
     * loadNews(true).
     */
    @Override
    public void a(RefreshLayout refreshLayout) {
        fragment.loadNews(false);
    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        fragment.loadNews(true);
    }
}
