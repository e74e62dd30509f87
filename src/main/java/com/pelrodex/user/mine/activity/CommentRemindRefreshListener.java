package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * Both callbacks request the comment list. a passes false and b passes true.
 */
class CommentRemindRefreshListener implements d {
    final CommentRemindListActivity activity;

    CommentRemindRefreshListener(CommentRemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(RefreshLayout refreshlayout) {
        activity.requestCommentList(false);
    }

    @Override
    public void b(RefreshLayout refreshlayout) {
        activity.requestCommentList(true);
    }
}
