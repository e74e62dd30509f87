package com.pelrodex.zzq.plan.fragment;

import com.scwang.smartrefresh.layout.d.c_2;

/**
 * Pull-to-refresh reruns the recommend request without switching to the loading view.
 */
class RecommendRefreshListener implements c_2 {
  final RecommendChessFragment fragment;
  RecommendRefreshListener(RecommendChessFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void b(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
    fragment.initPresenter();
  }
}
