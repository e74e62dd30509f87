/*
 * Runnable that, when run, invalidates the main blurring view of a comment row so it redraws.
 */
package com.pelrodex.view.comment;

class BlurInvalidateRunnable implements Runnable {
  final CommentAdapter adapter;
  final CommentAdapter.CommentViewHolder holder;

  BlurInvalidateRunnable(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder commentHolder) {
    adapter = commentAdapter;
    holder = commentHolder;
  }

  @Override
  public void run() {
    holder.blurringView.invalidate();
  }
}
