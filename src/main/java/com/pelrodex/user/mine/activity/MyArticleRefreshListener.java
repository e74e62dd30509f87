package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * Forwards both refresh-layout callbacks to the activity. They differ only in the boolean passed
 * to loadArticles.
 */
class MyArticleRefreshListener implements d {
  final MyArticleActivity activity;

  MyArticleRefreshListener(MyArticleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(RefreshLayout refreshlayout) {
    activity.loadArticles(false);
  }

  @Override
  public void b(RefreshLayout refreshlayout) {
    activity.loadArticles(true);
  }
}
