/*
 * Handles a failed own-plan fetch: it ends any refresh, then shows the no-network view for a
 * NetException and the generic failure view for any other error.
 */
package com.pelrodex.zzq.plan.fragment;

import com.evvenix.net.exception.NetException;

import io.reactivex.functions.Consumer;

class PlanListErrorConsumer implements Consumer<Throwable> {
  final MyChessFragment fragment;
  PlanListErrorConsumer(MyChessFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void accept(Throwable throwable) throws Exception {
    fragment.refreshLayout.finishRefresh();
    if (throwable instanceof NetException) {
      fragment.statusView.displayNoNet();
    } else {
      fragment.statusView.showFailedDefault();
    }
  }
}
