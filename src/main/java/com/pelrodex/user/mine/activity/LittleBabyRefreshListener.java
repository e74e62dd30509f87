/*
 * Connects the refresh gestures of LittleBabyMessageActivity's refresh layout to that activity;
 * the listener keeps no state of its own.
 */
package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * onLoadMore is left empty on purpose; only onRefresh loads more, calling loadMessages(false).
 */
class LittleBabyRefreshListener implements OnRefreshLoadMoreListener {
    final LittleBabyMessageActivity activity;

    LittleBabyRefreshListener(final LittleBabyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // What the false argument means is decided by the activity's loadMessages.
        activity.loadMessages(false);
    }
}
