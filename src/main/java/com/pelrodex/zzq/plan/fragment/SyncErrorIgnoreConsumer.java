/*
 * Swallows errors from the delete sync in deletePlan, so they never reach RxJava's global error
 * handler.
 */
package com.pelrodex.zzq.plan.fragment;

import io.reactivex.functions.Consumer;

class SyncErrorIgnoreConsumer implements Consumer<Throwable> {
  final MyChessFragment fragment;
  SyncErrorIgnoreConsumer(MyChessFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void accept(Throwable throwable) throws Exception {

  }
}
