package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class LolPlanPreviewErrorConsumer2 implements Consumer<Throwable> {
    final LolPlanPreviewActivity activity;

    LolPlanPreviewErrorConsumer2(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // On error the plan is still refreshed, using whatever data the activity already holds.
        activity.refreshPlanData();
    }
}
