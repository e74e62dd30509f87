/*
 * Applies a fetched own-plan list on the main thread. It ends any refresh and shows the empty view
 * for a null or empty list; otherwise it replaces planList, refreshes the adapter and writes the
 * list to the local cache.
 */
package com.pelrodex.zzq.plan.fragment;

import com.evvenix.net.Result;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.plan.entity.PlanBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class PlanListConsumer implements Consumer<Result<List<PlanBean>>> {
  final MyChessFragment fragment;
  PlanListConsumer(MyChessFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void accept(Result<List<PlanBean>> planBeanResult) throws Exception {
    fragment.refreshLayout.finishRefresh();
    if (planBeanResult.getData() == null || planBeanResult.getData().size() == 0) {
      // 数据为空
      fragment.statusView.setEmptyAttention(R.drawable.no_data, fragment.getResources().getString(R.string.my_empty_text));
      fragment.statusView.displayEmpty();
    } else {
      fragment.statusView.removeStateViews();
      // Must be set before cachePlans, which copies from this field.
      fragment.planList = planBeanResult.getData();
      fragment.adapter.setNewData(fragment.planList);
      fragment.cachePlans();
    }
  }
}
