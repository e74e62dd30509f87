/*
 * On a label load error, ignores the throwable and still calls refreshPlanData, leaving the label
 * fields as they were.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class LolPlanLabelErrorConsumer implements Consumer<Throwable> {
    final LolPlanPreviewActivity activity;

    LolPlanLabelErrorConsumer(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.refreshPlanData();
    }
}
