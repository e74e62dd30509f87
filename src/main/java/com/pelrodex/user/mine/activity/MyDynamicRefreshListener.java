/*
 * Forwards the refresh layout's two gestures on MyDynamicActivity to loadData, which receives the
 * refresh flag. The listener keeps no state beyond the activity reference.
 */
package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新及加载更多
 */
class MyDynamicRefreshListener implements OnRefreshLoadMoreListener {
    final MyDynamicActivity activity;

    MyDynamicRefreshListener(final MyDynamicActivity activity) {
        this.activity = activity;
    }

    /**
     * Load-more loads with false and refresh with true.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.loadData(true);
    }
}
