/*
 * Connects the refresh layout's gestures to SubmissionNoticeActivity, keeping only the activity
 * reference. A pull-to-refresh reloads the notices through loadList.
 */
package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉上拉
 */
class SubmissionNoticeRefreshListener implements OnRefreshLoadMoreListener {
    final SubmissionNoticeActivity activity;

    SubmissionNoticeRefreshListener(final SubmissionNoticeActivity activity) {
        this.activity = activity;
    }

    /**
     * Only onRefresh starts a load; onLoadMore does nothing for this page.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The argument passed on this path is always false.
        activity.loadList(false);
    }
}
