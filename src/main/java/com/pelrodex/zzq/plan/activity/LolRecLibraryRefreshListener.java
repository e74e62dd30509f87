package com.pelrodex.zzq.plan.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.c_2;

class LolRecLibraryRefreshListener implements c_2 {

    final LolRecLibraryActivity activity;

    LolRecLibraryRefreshListener(LolRecLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        // This callback always passes true to loadRecPlans.
        activity.loadRecPlans(true);
    }
}
