package com.pelrodex.zzq.plan.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.c_2;

class LolMyLibraryLoadMoreListener implements c_2 {
    final LolMyLibraryActivity activity;
    LolMyLibraryLoadMoreListener(LolMyLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void b(RefreshLayout refreshLayout) {
        // Each callback reloads local plans, and the layout argument is not used.
        activity.loadLocalPlans();
    }
}
