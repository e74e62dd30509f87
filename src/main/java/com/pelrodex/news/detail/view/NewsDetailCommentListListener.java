/*
 * Opens the activity's comment list through commentList on a debounced click. ButterKnife's base
 * class ignores clicks repeated before it re-enables.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewsDetailCommentListListener extends DebouncingOnClickListener {
  final NewsDetailActivity_ViewBinding binding;

  final NewsDetailActivity activity;

  NewsDetailCommentListListener(NewsDetailActivity_ViewBinding binding,
      NewsDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.commentList();
  }
}
