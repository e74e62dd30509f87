/*
 * On click, asks the fragment's view model to load search filters, passing the fragment's keyword
 * field as it stands at click time.
 */
package com.pelrodex.news.search.view;

import android.view.View;

class SearchFilterClickListener implements View.OnClickListener {
  final SearchArticleTabFragment fragment;

  SearchFilterClickListener(SearchArticleTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.viewModel.searchFilter(fragment.keyword);
  }

}
