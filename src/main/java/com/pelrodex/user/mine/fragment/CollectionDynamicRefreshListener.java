/*
 * Connects the refresh-layout gestures of CollectionDynamicFragment to loadDynamics:
 * pull-to-refresh passes true, load-more passes false, and the flag reaches loadDynamics
 * unchanged.
 */
package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class CollectionDynamicRefreshListener implements OnRefreshLoadMoreListener {
    final CollectionDynamicFragment fragment;

    CollectionDynamicRefreshListener(CollectionDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.loadDynamics(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadDynamics(true);
    }
}
