/*
 * Debounced click handler on the comment detail screen that forwards a click to the activity's
 * commentContent. DebouncingOnClickListener drops clicks that arrive too close together.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommentContentClickListener extends DebouncingOnClickListener {
  final CommentDetailActivity_ViewBinding binding;
  final CommentDetailActivity activity;

  CommentContentClickListener(CommentDetailActivity_ViewBinding binding, CommentDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.commentContent();
  }
}
