/*
 * Forwards the refresh layout's pull-to-refresh and load-more gestures to
 * MyArticleActivity.loadArticles, passing true for a refresh and false for the next page.
 */
package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class MyArticleRefreshListener implements OnRefreshLoadMoreListener {
  final MyArticleActivity activity;

  MyArticleRefreshListener(MyArticleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore(RefreshLayout refreshlayout) {
    activity.loadArticles(false);
  }

  @Override
  public void onRefresh(RefreshLayout refreshlayout) {
    activity.loadArticles(true);
  }
}
