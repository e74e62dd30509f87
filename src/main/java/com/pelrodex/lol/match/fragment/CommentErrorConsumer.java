/*
 * Handles a failed comment load by stopping the pull-to-refresh animation and showing the default
 * failure view in the status view; the throwable is not inspected.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class CommentErrorConsumer implements Consumer<Throwable> {
    final MatchCommentFragment commentFragment;

    CommentErrorConsumer(MatchCommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // 关闭刷新
        commentFragment.refreshLayout.finishRefresh();
        // Only finishRefresh is called, not finishLoadMore, unlike CommentLoadErrorConsumer.
        commentFragment.statusView.showFailedDefault();
    }
}
