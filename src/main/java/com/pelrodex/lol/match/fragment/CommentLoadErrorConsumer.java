package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class CommentLoadErrorConsumer implements Consumer<Throwable> {
    final MatchCommentFragment commentFragment;

    CommentLoadErrorConsumer(MatchCommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Only finishLoadMore is called. The status view is left unchanged on this error.
        commentFragment.refreshLayout.finishLoadMore();
    }
}
