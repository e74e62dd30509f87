/*
 * On an error, only adjustEmptyHeight runs. The title is not set, plan is not assigned and
 * loadChessDetails is not called.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class LolPlanPreviewLoadError implements Consumer<Throwable> {

    final LolPlanPreviewActivity activity;

    LolPlanPreviewLoadError(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.adjustEmptyHeight();
    }
}
