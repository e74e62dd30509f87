/*
 * Stores the loaded plan, shows its name in titleText, then starts loadChessDetails. Assigning
 * plan first lets that load read it.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.plan.entity.PlanBean;

import io.reactivex.functions.Consumer;

class LolPlanPreviewLoadSuccess implements Consumer<Result<PlanBean>> {

    final LolPlanPreviewActivity activity;

    LolPlanPreviewLoadSuccess(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<PlanBean> planBeanResult) throws Exception {
        // When the data is null, nothing happens: no title, no piece load and no error view.
        if (planBeanResult.getData() != null) {
            this.activity.plan = planBeanResult.getData();
            this.activity.titleText.setText(this.activity.plan.getName());
            this.activity.loadChessDetails();
        }
    }
}
