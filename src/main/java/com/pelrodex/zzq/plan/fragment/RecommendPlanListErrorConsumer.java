/*
 * Handles a failed recommended-list fetch: it ends any refresh, then shows the no-network view for
 * a NetException and the generic failure view for anything else, whose retry runs reload.
 */
package com.pelrodex.zzq.plan.fragment;

import com.evvenix.net.exception.NetException;

import io.reactivex.functions.Consumer;

class RecommendPlanListErrorConsumer implements Consumer<Throwable> {
  final RecommendChessFragment fragment;
  RecommendPlanListErrorConsumer(RecommendChessFragment fragment) {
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
