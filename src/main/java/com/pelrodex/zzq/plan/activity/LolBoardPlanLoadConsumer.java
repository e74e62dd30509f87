/*
 * Shows recommended plans in LolBoardActivity after a plan-list response. It flags the plan whose
 * id equals selectedRecPlanId for one-key fill, decides whether the hot marker is hidden, fills
 * the adapter with the selected chesses and plans, and refreshes. On null or empty data it clears
 * recPlans and passes only the chesses.
 */
package com.pelrodex.zzq.plan.activity;

import android.text.TextUtils;

import com.evvenix.net.Result;
import com.pelrodex.zzq.plan.entity.PlanBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class LolBoardPlanLoadConsumer implements Consumer<Result<List<PlanBean>>> {
    final LolBoardActivity activity;

    LolBoardPlanLoadConsumer(LolBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<List<PlanBean>> result) throws Exception {
        activity.loadingDialog.dismiss();
        if (result.getData() != null && result.getData().size() > 0) {
            activity.recPlans = result.getData();
            // Example: plans with ids 12 and 34, with selectedRecPlanId 34, flag only the second;
            // a plan with a null id is never flagged.
            for (int i = 0; i < activity.recPlans.size(); i++) {
                if (activity.recPlans.get(i).getId() != null
                        && activity.recPlans.get(i).getId().equals(activity.selectedRecPlanId)) {
                    activity.recPlans.get(i).setOneKeyFull(true);
                } else {
                    activity.recPlans.get(i).setOneKeyFull(false);
                }
            }

            // Only a lone plan with an empty or "0" id hides the hot marker; a list of two or more
            // plans always shows it.
            if (activity.recPlans.size() == 1) {
                PlanBean planBean = activity.recPlans.get(0);
                if (TextUtils.isEmpty(planBean.getId()) || "0".equals(planBean.getId())){
                    activity.recPlanAdapter.setHideHot(true);
                } else {
                    activity.recPlanAdapter.setHideHot(false);
                }
            } else {
                activity.recPlanAdapter.setHideHot(false);
            }

            activity.recTipsText.setText("根据已选棋子，我们为您推荐以下阵容");
            activity.recPlanAdapter.setChoiceMode(true);
            activity.recPlanAdapter.setChessList(activity.selectedChesses);
            activity.recPlanAdapter.setPlanList(activity.recPlans);
        } else {
            // Clears the existing list object in place, and that same reference is passed to
            // setNewData below.
            activity.recPlans.clear();
            activity.recPlanAdapter.setChessList(activity.selectedChesses);
        }

        activity.recPlanAdapter.setNewData(activity.recPlans);
        activity.refreshAll();
    }
}
