/*
 * Forwards a refresh to RecommendChessFragment.initPresenter, refetching the recommended list
 * without switching the status view to loading first.
 */
package com.pelrodex.zzq.plan.fragment;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class RecommendRefreshListener implements OnRefreshListener {
  final RecommendChessFragment fragment;
  RecommendRefreshListener(RecommendChessFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
    fragment.initPresenter();
  }
}
