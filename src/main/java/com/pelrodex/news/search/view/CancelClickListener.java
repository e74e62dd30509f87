/*
 * Forwards a debounced click to SearchActivity.cancel(), so a burst of rapid taps produces at most
 * one cancel call.
 */
package com.pelrodex.news.search.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final SearchActivity_ViewBinding binding;
  final SearchActivity activity;

  CancelClickListener(SearchActivity_ViewBinding binding, SearchActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.cancel();
  }
}
