/*
 * On click, passes the id of the captured relation's second basic equipment to
 * openEquipmentDetail. The relation is fixed at construction, so each view needs its own listener.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.pelrodex.zzq.plan.entity.PlanChessBean;

class LolPlanPreviewEquipClick implements View.OnClickListener {

    final LolPlanPreviewActivity activity;
    final PlanChessBean.EquipRelationBean relation;

    LolPlanPreviewEquipClick(LolPlanPreviewActivity activity, PlanChessBean.EquipRelationBean relation) {
        this.activity = activity;
        this.relation = relation;
    }

    @Override
    public void onClick(View v) {
        this.activity.openEquipmentDetail(this.relation.getBasic_equipment2().getId());
    }
}
