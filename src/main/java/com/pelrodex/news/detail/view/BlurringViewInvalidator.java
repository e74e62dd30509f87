/*
 * A Runnable that, when run, makes a comment row's blurring view redraw.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.view.comment.CommentAdapter;

class BlurringViewInvalidator implements Runnable {
  final NewsDetailAdapter adapter;
  final CommentAdapter.CommentViewHolder holder;

  BlurringViewInvalidator(NewsDetailAdapter adapter, CommentAdapter.CommentViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void run() {
    // invalidate only schedules a redraw, so the blur is recomputed on the next draw pass.
    holder.blurringView.invalidate();
  }
}
