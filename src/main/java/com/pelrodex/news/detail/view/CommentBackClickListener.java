/*
 * Forwards a debounced click on the comment detail back button to the activity's back method.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click binding on the back button.
 */
class CommentBackClickListener extends DebouncingOnClickListener {
  final CommentDetailActivity_ViewBinding binding;
  final CommentDetailActivity activity;
  CommentBackClickListener(CommentDetailActivity_ViewBinding binding, CommentDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }
  /**
   * DebouncingOnClickListener calls doClick instead of onClick and drops clicks that come too soon
   * after one it has handled.
   */
  @Override
  public void doClick(View view) {
    activity.back();
  }
}
