/*
 * On click, opens the detail of the captured fitting equipment by passing its id to
 * openEquipmentDetail. Each equipment view needs its own listener.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.pelrodex.zzq.plan.entity.PlanChessBean;

class LolPlanPreviewFitEquipClick implements View.OnClickListener {

    final LolPlanPreviewActivity activity;
    final PlanChessBean.FitEquipBean equip;

    LolPlanPreviewFitEquipClick(LolPlanPreviewActivity activity, PlanChessBean.FitEquipBean equip) {
        this.activity = activity;
        this.equip = equip;
    }

    @Override
    public void onClick(View v) {
            this.activity.openEquipmentDetail(this.equip.getId());
    }
}
