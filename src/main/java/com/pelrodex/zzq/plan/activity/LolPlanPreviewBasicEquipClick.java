/*
 * On click, passes the id of the captured relation's first basic equipment to openEquipmentDetail.
 * LolPlanPreviewEquipClick does the same for the second.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.pelrodex.zzq.plan.entity.PlanChessBean;

class LolPlanPreviewBasicEquipClick implements View.OnClickListener {

    final LolPlanPreviewActivity activity;
    final PlanChessBean.EquipRelationBean relation;

    LolPlanPreviewBasicEquipClick(LolPlanPreviewActivity activity, PlanChessBean.EquipRelationBean relation) {
        this.activity = activity;
        this.relation = relation;
    }

    @Override
    public void onClick(View v) {
        this.activity.openEquipmentDetail(this.relation.getBasic_equipment1().getId());
    }

}
