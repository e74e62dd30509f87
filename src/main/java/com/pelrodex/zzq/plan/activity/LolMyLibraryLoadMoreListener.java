/*
 * Pull-to-refresh callback, an OnRefreshListener despite its name, that reloads plans through
 * activity.loadLocalPlans.
 */
package com.pelrodex.zzq.plan.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class LolMyLibraryLoadMoreListener implements OnRefreshListener {
    final LolMyLibraryActivity activity;
    LolMyLibraryLoadMoreListener(LolMyLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.loadLocalPlans();
    }
}
