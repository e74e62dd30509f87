/*
 * Error path of the plan sync request. The throwable is ignored and finishSavePlan still runs with
 * the captured plan and refresh flag, so the plan's sync status is left unchanged.
 */
package com.pelrodex.zzq.plan.activity;

import com.pelrodex.zzq.plan.entity.PlanBean;

import io.reactivex.functions.Consumer;

class LolBoardSyncErrorConsumer implements Consumer<Throwable> {
    final LolBoardActivity activity;
    final PlanBean plan;
    final boolean refresh;

    LolBoardSyncErrorConsumer(LolBoardActivity activity, PlanBean plan, boolean refresh) {
        this.activity = activity;
        this.plan = plan;
        this.refresh = refresh;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.finishSavePlan(plan, refresh);
    }
}
