/*
 * After a failed upload in uploadPlans, still fetches the server list so the screen gets filled.
 */
package com.pelrodex.zzq.plan.fragment;

import io.reactivex.functions.Consumer;

class SyncErrorConsumer implements Consumer<Throwable> {
  final MyChessFragment fragment;
  SyncErrorConsumer(MyChessFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void accept(Throwable throwable) throws Exception {
    fragment.fetchPlanList();
  }
}
