package com.pelrodex.news.detail.view;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.c_2;

class CommentListRefreshListener implements c_2 {
  final CommentListActivity activity;

  CommentListRefreshListener(CommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void b(RefreshLayout refreshLayout) {
    // Reloads the list for the activity's topic and game alias.
    activity.commentListViewModel.refreshCommentList(activity.topicId, activity.gameAlias);
  }
}
