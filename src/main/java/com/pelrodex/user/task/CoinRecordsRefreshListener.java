/*
 * Connects the pull-to-refresh layout to the coin records activity. Refresh reloads from the first
 * page and load-more fetches the next one; both set the activity's shared isFirstPage flag before
 * calling loadData.
 */
package com.pelrodex.user.task;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class CoinRecordsRefreshListener implements OnRefreshLoadMoreListener {
    final CoinRecordsListActivity activity;

    CoinRecordsRefreshListener(CoinRecordsListActivity activity) {
        this.activity = activity;
    }

    // Load more
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.isFirstPage = false;
        activity.loadData(activity.isFirstPage);
    }

    // Refresh
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.isFirstPage = true;
        activity.loadData(activity.isFirstPage);
    }
}
