/*
 * After uploadPlans succeeds, fetches the server list without reading the reply, so the screen and
 * cache are refilled from the server.
 */
package com.pelrodex.zzq.plan.fragment;

import com.evvenix.net.Result;
import com.pelrodex.zzq.plan.entity.SyncBean;

import io.reactivex.functions.Consumer;

class SyncResultConsumer implements Consumer<Result<SyncBean>> {
  final MyChessFragment fragment;
  SyncResultConsumer(MyChessFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void accept(Result<SyncBean> syncBeanResult) throws Exception {
    fragment.fetchPlanList();
  }
}
