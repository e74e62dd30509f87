/*
 * Bridges the refresh layout to the fragment: pulling down reloads the first page, and pulling up
 * loads the page after lastDynamicId.
 */
package com.pelrodex.moments.main.fragment;

class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    final DynamicListFragment fragment;

    RefreshListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadDynamicList(false);
    }

    // 下拉刷新
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadDynamicList(true);
    }
}
