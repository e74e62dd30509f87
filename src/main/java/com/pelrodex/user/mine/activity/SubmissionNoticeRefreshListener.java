package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * 下拉上拉
 */
class SubmissionNoticeRefreshListener implements d {
    final SubmissionNoticeActivity activity;

    SubmissionNoticeRefreshListener(final SubmissionNoticeActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the b callback starts a load; a does nothing for this page.
     */
    @Override
    public void a(RefreshLayout refreshLayout) {

    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        // Passes false, so each call loads without the refresh flag.
        activity.loadList(false);
    }
}
