/*
 * Routes a debounced click to SearchActivity.deleteKeyword(); the handler is doClick because the
 * base class's onClick runs its debounce check before calling it.
 */
package com.pelrodex.news.search.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeleteKeywordClickListener extends DebouncingOnClickListener {
  final SearchActivity_ViewBinding binding;
  final SearchActivity activity;

  DeleteKeywordClickListener(SearchActivity_ViewBinding binding, SearchActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.deleteKeyword();
  }
}
