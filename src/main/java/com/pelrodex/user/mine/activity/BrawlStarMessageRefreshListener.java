package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * Only one of the two callbacks triggers a load. It always passes false to loadMessages.
 */
class BrawlStarMessageRefreshListener implements d {
    final BrawlStarMessageActivity activity;

    BrawlStarMessageRefreshListener(BrawlStarMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        activity.loadMessages(false);
    }

    @Override
    public void a(RefreshLayout refreshLayout) {
    }
}
