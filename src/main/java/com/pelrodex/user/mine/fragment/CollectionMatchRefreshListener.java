/*
 * Hands the pull-to-refresh and load-more gestures of CollectionMatchFragment's refresh layout to
 * its loadMatches method, so both paths share one loader that receives only the refresh flag.
 */
package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Load-more loads matches with refresh false and refresh with refresh true.
 */
class CollectionMatchRefreshListener implements OnRefreshLoadMoreListener {
    /**
     * Held so each gesture can call back into the owning fragment.
     */
    final CollectionMatchFragment fragment;

    CollectionMatchRefreshListener(CollectionMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.loadMatches(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadMatches(true);
    }
}
