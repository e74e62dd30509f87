/*
 * On click, opens the detail view for the PlanChessBean captured at construction, passing the
 * whole bean rather than an id.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.pelrodex.zzq.plan.entity.PlanChessBean;

class LolPlanPreviewPieceClick implements View.OnClickListener {

    final LolPlanPreviewActivity activity;
    final PlanChessBean piece;

    LolPlanPreviewPieceClick(LolPlanPreviewActivity activity, PlanChessBean piece) {
        this.activity = activity;
        this.piece = piece;
    }

    @Override
    public void onClick(View v) {
        this.activity.openChessDetail(this.piece);
    }
}
