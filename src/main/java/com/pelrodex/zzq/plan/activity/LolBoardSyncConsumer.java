/*
 * Success path of a plan sync request. When the result data reports success, the plan's sync
 * status is set to "1". After that, finishSavePlan runs with the same plan and refresh flag in
 * both cases, so the save completes whether or not the server accepted the sync.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.plan.entity.PlanBean;
import com.pelrodex.zzq.plan.entity.SyncBean;

import io.reactivex.functions.Consumer;

class LolBoardSyncConsumer implements Consumer<Result<SyncBean>> {
    final LolBoardActivity activity;
    final PlanBean plan;
    final boolean refresh;

    LolBoardSyncConsumer(LolBoardActivity activity, PlanBean plan, boolean refresh) {
        this.activity = activity;
        this.plan = plan;
        this.refresh = refresh;
    }

    @Override
    public void accept(Result<SyncBean> syncBeanResult) throws Exception {
        if (syncBeanResult.getData().isIs_success()) {
            plan.setSync_status("1");
        }
        activity.finishSavePlan(plan, refresh);
    }
}
