package com.pelrodex.news.detail.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click binding on the avatar that opens the commenter's user page.
 */
class CommentUserClickListener extends DebouncingOnClickListener {
  final CommentDetailActivity_ViewBinding binding;
  final CommentDetailActivity activity;
  CommentUserClickListener(CommentDetailActivity_ViewBinding binding, CommentDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }
  @Override
  public void doClick(View view) {
    activity.toUser();
  }
}
