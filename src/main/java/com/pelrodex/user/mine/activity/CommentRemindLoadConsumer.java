/*
 * Handles a successful comment-list response: it stops the refresh and load-more indicators,
 * clears any status overlay, then hands the result to the activity's onCommentListLoaded. The
 * refresh flag is fixed when the consumer is created and is only passed along.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.MyCommentBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class CommentRemindLoadConsumer implements Consumer<Result<List<MyCommentBean>>> {

    final CommentRemindListActivity activity;
    final boolean refresh;

    CommentRemindLoadConsumer(CommentRemindListActivity a, boolean r) {
        activity = a;
        refresh = r;
    }

    @Override
    public void accept(Result<List<MyCommentBean>> result) throws Exception {
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
        activity.loadStatusView.removeStateViews();
        activity.onCommentListLoaded(result, refresh);
    }
}
