package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Load-more passes false to loadDynamics and refresh passes true, matching the isRefresh flag the
 * consumers receive.
 */
class DynamicRefreshListener implements OnRefreshLoadMoreListener {


    DynamicRefreshListener(MyDynamicFragment fragment) {
        this.fragment = fragment;
    }

    final MyDynamicFragment fragment;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.loadDynamics(false);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadDynamics(true);

    }
}
