package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Load-more passes false to requestList and refresh passes true, matching the isRefresh flag the
 * result consumer receives.
 */
class CollectRefreshListener implements OnRefreshLoadMoreListener {


    CollectRefreshListener(MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    final MyCollectFragment fragment;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.requestList(false);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.requestList(true);

    }
}
