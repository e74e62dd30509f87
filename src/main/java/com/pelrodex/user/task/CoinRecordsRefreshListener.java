package com.pelrodex.user.task;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * Passes the refresh layout's callbacks on to CoinRecordsListActivity.
 */
class CoinRecordsRefreshListener implements d {
    final CoinRecordsListActivity activity;

    CoinRecordsRefreshListener(CoinRecordsListActivity activity) {
        this.activity = activity;
    }

    // Load more
    @Override
    public void a(RefreshLayout refreshLayout) {
        // The flag is stored on the activity before loading, so the field and the argument always
        // agree.
        activity.isFirstPage = false;
        activity.loadData(activity.isFirstPage);
    }

    // Refresh
    @Override
    public void b(RefreshLayout refreshLayout) {
        activity.isFirstPage = true;
        activity.loadData(activity.isFirstPage);
    }
}
