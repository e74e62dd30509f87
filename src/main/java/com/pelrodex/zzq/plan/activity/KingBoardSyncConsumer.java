/*
 * Handles the sync response for a saved plan: when the server reports success the plan's sync
 * status is set, then the plan and finish flag go to onPlanSaved.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.plan.entity.PlanBean;
import com.pelrodex.zzq.plan.entity.SyncBean;

import io.reactivex.functions.Consumer;

/**
 * 同步方案
 */
class KingBoardSyncConsumer implements Consumer<Result<SyncBean>> {

    final KingBoardActivity activity;
    final PlanBean str2;
    final boolean finish;

    KingBoardSyncConsumer(KingBoardActivity activity, PlanBean str2, boolean finish) {
        this.activity = activity;
        this.str2 = str2;
        this.finish = finish;
    }

    @Override
    public void accept(Result<SyncBean> result) throws Exception {
        // A failed sync leaves the status unchanged but still reaches onPlanSaved; getData() must
        // not be null here.
        if (result.getData().isIs_success()) {
            str2.setSync_status("1");
        }
        activity.onPlanSaved(str2, finish);
    }

}
