/*
 * Forwards a debounced click to SearchHistoryFragment.deleteHistory(), which clears the stored
 * keywords; taps that arrive before the base class re-enables clicks are dropped.
 */
package com.pelrodex.news.search.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeleteHistoryClickListener extends DebouncingOnClickListener {
  final SearchHistoryFragment_ViewBinding binding;
  final SearchHistoryFragment fragment;

  DeleteHistoryClickListener(SearchHistoryFragment_ViewBinding binding,
      SearchHistoryFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.deleteHistory();
  }
}
