/*
 * Load-more callback for the recommended list that calls activity.loadRecPlans with false each
 * time more items are requested.
 */
package com.pelrodex.zzq.plan.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class LolRecLibraryRefreshListener2 implements OnLoadMoreListener {
    final LolRecLibraryActivity activity;
    LolRecLibraryRefreshListener2(LolRecLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.loadRecPlans(false);
    }
}
