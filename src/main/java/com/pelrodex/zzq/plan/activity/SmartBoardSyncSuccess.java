/*
 * Handles a sync response for a saved plan by updating its sync status on success and then
 * finishing through onPlanSaved with the captured showResult flag.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.plan.entity.PlanBean;
import com.pelrodex.zzq.plan.entity.SyncBean;

import io.reactivex.functions.Consumer;

class SmartBoardSyncSuccess implements Consumer<Result<SyncBean>> {

    final SmartBoardActivity activity;
    final PlanBean bean;
    final boolean showResult;

    SmartBoardSyncSuccess(SmartBoardActivity activity, PlanBean bean, boolean showResult) {
        this.activity = activity;
        this.bean = bean;
        this.showResult = showResult;
    }

    @Override
    public void accept(Result<SyncBean> syncBeanResult) throws Exception {
        // The status becomes "1" only when the response reports success; otherwise the bean keeps
        // its earlier status. getData must not be null here.
        if (syncBeanResult.getData().isIs_success()) {
            bean.setSync_status("1");
        }
        this.activity.onPlanSaved(bean, showResult);
    }
}
