package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * Only b triggers a load, and it passes false. a is left empty.
 */
class MessageBoardRefreshListener implements d{
    final MessageBoardRemindActivity activity;

    MessageBoardRefreshListener(MessageBoardRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(RefreshLayout refreshLayout) {

    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        activity.loadMessages(false);
    }
}
