package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.a.j;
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
    public void a(j refreshlayout) {
        activity.requestCommentList(false);
    }

    @Override
    public void b(j refreshlayout) {
        activity.requestCommentList(true);
    }
}
