/*
 * Error path of the plan sync: the throwable is ignored and the plan, with its sync status
 * untouched, still goes to onPlanSaved with the same finish flag as on success.
 */
package com.pelrodex.zzq.plan.activity;

import com.pelrodex.zzq.plan.entity.PlanBean;

import io.reactivex.functions.Consumer;

class KingBoardSyncErrorConsumer implements Consumer<Throwable> {

    final KingBoardActivity activity;
    final PlanBean str2;
    final boolean finish;

    KingBoardSyncErrorConsumer(KingBoardActivity activity, PlanBean str2, boolean finish) {
        this.activity = activity;
        this.str2 = str2;
        this.finish = finish;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.onPlanSaved(str2, finish);
    }
}
