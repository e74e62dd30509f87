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
     * Tapping a chess of a recommended plan places it on the board (row-col-star-id), while
     * toggling the plan's one-key-full box loads or clears that plan.
     */
    @Override
    public void onPlanTapped(String recPlanId) {
        activity.placeChessAt(recPlanId);
    }

    @Override
    public void onChoiceChanged(boolean isChecked, int position) {
        activity.onRecPlanSelected(isChecked, position);
    }
}
