package com.pelrodex.zzq.plan.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.a_2;

class LolMyLibraryRefreshListener implements a_2 {
    final LolMyLibraryActivity activity;
    LolMyLibraryRefreshListener(LolMyLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(RefreshLayout refreshLayout) {
        // Every callback reloads cloud plans with false, and the layout argument is not used.
        activity.loadCloudPlans(false);
    }
}
