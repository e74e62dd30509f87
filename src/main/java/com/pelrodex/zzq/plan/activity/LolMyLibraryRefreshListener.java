/*
 * Load-more callback, an OnLoadMoreListener despite its name, that calls activity.loadCloudPlans
 * with false each time.
 */
package com.pelrodex.zzq.plan.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class LolMyLibraryRefreshListener implements OnLoadMoreListener {
    final LolMyLibraryActivity activity;
    LolMyLibraryRefreshListener(LolMyLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.loadCloudPlans(false);
    }
}
