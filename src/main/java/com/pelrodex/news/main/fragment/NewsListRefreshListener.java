/*
 * Turns a pull-down refresh gesture into a call to the fragment's refreshData.
 */
package com.pelrodex.news.main.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class NewsListRefreshListener implements OnRefreshListener {
    final NewsListFragment fragment;

    NewsListRefreshListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.refreshData();
    }
}
