/*
 * Discards the reply to the delete sync in deletePlan; the row has already left the list, so
 * nothing is refetched.
 */
package com.pelrodex.zzq.plan.fragment;

import com.evvenix.net.Result;
import com.pelrodex.zzq.plan.entity.SyncBean;

import io.reactivex.functions.Consumer;

class SyncIgnoreConsumer implements Consumer<Result<SyncBean>> {
  final MyChessFragment fragment;
  SyncIgnoreConsumer(MyChessFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void accept(Result<SyncBean> syncBeanResult) throws Exception {

  }
}
