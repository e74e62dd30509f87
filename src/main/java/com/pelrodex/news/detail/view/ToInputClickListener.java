/*
 * Debounced click handler on the comment detail screen that forwards a click to the activity's
 * toInput, ignoring rapid repeat clicks.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ToInputClickListener extends DebouncingOnClickListener {
  final CommentDetailActivity_ViewBinding binding;
  final CommentDetailActivity activity;

  ToInputClickListener(CommentDetailActivity_ViewBinding binding, CommentDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.toInput();
  }
}
