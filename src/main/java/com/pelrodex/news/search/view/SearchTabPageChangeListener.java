/*
 * Sends an analytics event when the search result pager selects a tab, using the tab's localized
 * string as the event name.
 */
package com.pelrodex.news.search.view;

import android.support.v4.view.ViewPager;

import app.device.Analytics;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.news.R;

class SearchTabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
  final SearchArticleTabFragment fragment;

  SearchTabPageChangeListener(SearchArticleTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageSelected(int position) {
    // Only pages 0 and 1 send an event; any other index is ignored. The cast to BaseFragment gives
    // access to its activity field.
    if (position == 0) {
      Analytics.onEvent(((BaseFragment) fragment).activity, fragment.getResources().getString(R.string.news_search_result_news));
    } else if (position == 1) {
      Analytics.onEvent(((BaseFragment) fragment).activity, fragment.getResources().getString(R.string.news_search_result_topic));
    }
  }

}
