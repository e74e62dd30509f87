/*
 * Maps both refresh-layout gestures onto one request method: pulling down calls
 * requestCommentList(true) and pulling up calls it with false, so the flag tells the method which
 * gesture started the request.
 */
package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class CommentRemindRefreshListener implements OnRefreshLoadMoreListener {
    final CommentRemindListActivity activity;

    CommentRemindRefreshListener(CommentRemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        activity.requestCommentList(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        activity.requestCommentList(true);
    }
}
