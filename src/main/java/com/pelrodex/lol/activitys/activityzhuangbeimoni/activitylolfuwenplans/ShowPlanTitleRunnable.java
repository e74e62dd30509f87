/*
 * Runs after savePlan's upload returns 200 and deletes the stored copy of that plan through
 * RunePlanDao.deletePlans, matched by title alone.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans;

import com.pelrodex.lol.activitys.activityzhuangbeimoni.RunePlanDao;

import java.util.ArrayList;
import java.util.List;

class ShowPlanTitleRunnable implements Runnable {
    final FuwenPlansPresenter presenter;
    final BeanLolSavedFuwenPlan plan;

    ShowPlanTitleRunnable(FuwenPlansPresenter presenter, BeanLolSavedFuwenPlan plan) {
        this.presenter = presenter;
        this.plan = plan;
    }
    @Override
    public void run() {
        List<String> planTitles = new ArrayList<>();
        planTitles.add(plan.title);
        RunePlanDao.deletePlans(planTitles);
    }
}
