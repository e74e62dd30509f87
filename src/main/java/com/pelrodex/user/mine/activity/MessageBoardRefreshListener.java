package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Only onRefresh triggers a load, and it passes false. onLoadMore is left empty.
 */
class MessageBoardRefreshListener implements OnRefreshLoadMoreListener{
    final MessageBoardRemindActivity activity;

    MessageBoardRefreshListener(MessageBoardRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.loadMessages(false);
    }
}
