package com.pelrodex.lol.match.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class CommentRefreshListener implements OnRefreshLoadMoreListener {
    final MatchCommentFragment commentFragment;

    CommentRefreshListener(MatchCommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        commentFragment.loadMoreComments();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // sortCursor is reset to "0" before loadComments. onLoadMore calls loadMoreComments and
        // leaves the cursor as is.
        commentFragment.sortCursor = "0";
        commentFragment.loadComments();
    }
}
