/*
 * When the sync fails, the plan still goes through onPlanSaved with its sync status unchanged and
 * the same showResult flag, so the save flow completes either way.
 */
package com.pelrodex.zzq.plan.activity;

import com.pelrodex.zzq.plan.entity.PlanBean;

import io.reactivex.functions.Consumer;

class SmartBoardSyncError implements Consumer<Throwable> {

    final SmartBoardActivity activity;
    final PlanBean bean;
    final boolean showResult;

    SmartBoardSyncError(SmartBoardActivity activity, PlanBean bean, boolean showResult) {
        this.activity = activity;
        this.bean = bean;
        this.showResult = showResult;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.onPlanSaved(this.bean, showResult);
    }
}
