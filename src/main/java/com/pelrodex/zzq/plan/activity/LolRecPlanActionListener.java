package com.pelrodex.zzq.plan.activity;

import com.pelrodex.zzq.plan.adapter.LolRecPlanAdapter;

/**
 * 推荐方案事件回调
 */
class LolRecPlanActionListener implements LolRecPlanAdapter.PlanListener {
    final LolBoardActivity activity;

    LolRecPlanActionListener(LolBoardActivity activity) {
        this.activity = activity;
    }

    /**
     * Tapping a recommended plan opens its preview by id, while toggling its checkbox updates the
     * check state at that position.
     */
    @Override
    public void onPlanTapped(String recPlanId) {
        activity.navigateToPlanPreview(recPlanId);
    }

    @Override
    public void onChoiceChanged(boolean isChecked, int position) {
        activity.updatePlanCheckState(isChecked, position);
    }
}
