package com.pelrodex.lol.match.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

class CommentRefreshListener implements d {
    final MatchCommentFragment commentFragment;

    CommentRefreshListener(MatchCommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void a(RefreshLayout refreshLayout) {
        commentFragment.loadMoreComments();
    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        // sortCursor is reset to "0" before loadComments. a() calls loadMoreComments and leaves
        // the cursor as is.
        commentFragment.sortCursor = "0";
        commentFragment.loadComments();
    }
}
