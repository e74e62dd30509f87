/*
 * Applies the recommended list on the main thread. It ends any refresh and shows the empty view
 * for a null or empty result; otherwise it replaces planList and hands it to the adapter. Unlike
 * PlanListConsumer it caches nothing, and an empty result leaves the old planList and adapter data
 * in place.
 */
package com.pelrodex.zzq.plan.fragment;

import com.evvenix.net.Result;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.plan.entity.PlanBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class RecommendPlanListConsumer implements Consumer<Result<List<PlanBean>>> {
  final RecommendChessFragment fragment;
  RecommendPlanListConsumer(RecommendChessFragment fragment) {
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
      fragment.planList = planBeanResult.getData();
      fragment.adapter.setNewData(fragment.planList);
    }
  }
}
