/*
 * Pull-to-refresh handler that reloads the recommended plan list; the refreshLayout argument is
 * not used, the activity's own fields drive the reload.
 */
package com.pelrodex.zzq.plan.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class LolRecLibraryRefreshListener implements OnRefreshListener {

    final LolRecLibraryActivity activity;

    LolRecLibraryRefreshListener(LolRecLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // This callback always passes true to loadRecPlans.
        activity.loadRecPlans(true);
    }
}
