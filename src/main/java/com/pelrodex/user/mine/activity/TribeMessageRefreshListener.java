/*
 * Connects the refresh layout's gestures to TribeMessageActivity, keeping only the activity
 * reference. A pull-to-refresh goes to loadMessages.
 */
package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉上拉
 */
class TribeMessageRefreshListener implements OnRefreshLoadMoreListener {
    final TribeMessageActivity activity;

    TribeMessageRefreshListener(final TribeMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so a load-more gesture starts no request and finishes no indicator here.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * Only this callback loads; the load runs without the refresh flag.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.loadMessages(false);
    }
}
