/*
 * Pull-to-refresh listener that asks the activity's view model to reload the comment list for the
 * activity's topic and game.
 */
package com.pelrodex.news.detail.view;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class CommentListRefreshListener implements OnRefreshListener {
  final CommentListActivity activity;

  CommentListRefreshListener(CommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // topicId and gameAlias are read at refresh time, so changes to them after construction are
    // picked up.
    activity.commentListViewModel.refreshCommentList(activity.topicId, activity.gameAlias);
  }
}
