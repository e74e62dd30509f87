/*
 * Click handler that calls CommentListActivity.toInput(). The ButterKnife
 * DebouncingOnClickListener base drops any click that arrives before it re-enables itself after
 * the previous click, so a rapid double tap runs toInput() once.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommentListInputClickListener extends DebouncingOnClickListener {
    CommentListActivity_ViewBinding binding;
    CommentListActivity commentListActivity;

    CommentListInputClickListener(CommentListActivity_ViewBinding commentListActivity_ViewBinding, CommentListActivity commentListActivity) {
        this.binding = commentListActivity_ViewBinding;
        this.commentListActivity = commentListActivity;
    }

    @Override
    public void doClick(View p0) {
        commentListActivity.toInput();
    }
}
