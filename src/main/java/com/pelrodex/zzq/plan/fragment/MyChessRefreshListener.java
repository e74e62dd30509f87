/*
 * Forwards a refresh on the own-plan list to MyChessFragment.loadPlans, so a refresh follows the
 * same login-dependent sync and load path.
 */
package com.pelrodex.zzq.plan.fragment;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class MyChessRefreshListener implements OnRefreshListener {
  final MyChessFragment fragment;
  MyChessRefreshListener(MyChessFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
    fragment.loadPlans();
  }
}
