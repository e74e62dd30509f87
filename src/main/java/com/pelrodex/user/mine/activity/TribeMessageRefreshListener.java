package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * 下拉上拉
 */
class TribeMessageRefreshListener implements d {
    final TribeMessageActivity activity;

    TribeMessageRefreshListener(final TribeMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(RefreshLayout refreshLayout) {

    }

    /**
     * Only the b callback loads; the load runs without the refresh flag.
     */
    @Override
    public void b(RefreshLayout refreshLayout) {
        activity.loadMessages(false);
    }
}
