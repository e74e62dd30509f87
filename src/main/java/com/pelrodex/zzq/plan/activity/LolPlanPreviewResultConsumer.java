/*
 * Success consumer with an empty body: the Result, whatever it holds, is ignored and nothing on
 * the activity changes.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class LolPlanPreviewResultConsumer implements Consumer<Result> {

    final LolPlanPreviewActivity activity;

    LolPlanPreviewResultConsumer(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result result) throws Exception {

    }
}
