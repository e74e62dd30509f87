/*
 * If loading labels fails, the error is dropped and the current plan is reloaded anyway, with the
 * label fields left as they were.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class LolBoardLabelErrorConsumer implements Consumer<Throwable> {

    final LolBoardActivity activity;

    LolBoardLabelErrorConsumer(LolBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.reloadCurrentPlan();
    }
}
