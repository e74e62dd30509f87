/*
 * Applies a successful server fetch: each server bean is converted, copied into a fresh plan
 * marked "2", and written to a cleared local store. The new plans then become the presenter's list
 * before the callback redraws the screen.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans;

import com.evvenix.net.Result;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.RunePlanDao;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class FetchPlansResultConsumer implements Consumer<Result<List<BeanLolFuwenIOS>>> {
    final FuwenPlansPresenter presenter;

    FetchPlansResultConsumer(FuwenPlansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<BeanLolFuwenIOS>> result) throws Exception {
        List<BeanLolFuwenIOS> datas = result.getData();
        List<BeanLolSavedFuwenPlan> serverPlans = new ArrayList<>();
        for (BeanLolFuwenIOS bean : datas) {
            serverPlans.add(bean.trans2Android());
        }
        List<BeanLolSavedFuwenPlan> tmpPlans = new ArrayList<>();
        for (BeanLolSavedFuwenPlan plan : serverPlans) {
            BeanLolSavedFuwenPlan tmpPlan = new BeanLolSavedFuwenPlan();
            tmpPlan.id = plan.id;
            tmpPlan.title = plan.title;
            tmpPlan.create_time = plan.create_time;
            tmpPlan.datas = plan.datas;
            // "2" is the status loadPlans skips when choosing plans to upload, so fetched plans
            // are not sent back; datas is the same list object, not a copy.
            tmpPlan.statues = "2";
            tmpPlan.transEquips();
            tmpPlans.add(tmpPlan);
        }
        // The store is cleared before saving, so local plans absent from the server are dropped;
        // an empty result leaves no stored plans.
        RunePlanDao.clearAllPlans();
        for (BeanLolSavedFuwenPlan plan : tmpPlans) {
            plan.statues = "2";
            RunePlanDao.savePlan(plan);
        }
        presenter.plans.clear();
        presenter.plans.addAll(tmpPlans);
        FuwenPlansPresenter.PlansPresenterCallback callback = presenter.callback;
        if (callback != null) {
            callback.onPlansChanged();
        }
    }
}
