/*
 * Error consumer with an empty body: any throwable is taken and dropped, so the stream ends with
 * no crash and no change on screen.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class LolPlanPreviewIgnoreErrorConsumer implements Consumer<Throwable> {
    final LolPlanPreviewActivity activity;

    LolPlanPreviewIgnoreErrorConsumer(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
