package com.pelrodex.zzq.plan.fragment;

import com.scwang.smartrefresh.layout.d.c_2;

/**
 * Pull-to-refresh reruns loadPlans, including any pending upload of unsynced plans.
 */
class MyChessRefreshListener implements c_2 {
  final MyChessFragment fragment;
  MyChessRefreshListener(MyChessFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void b(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
    fragment.loadPlans();
  }
}
