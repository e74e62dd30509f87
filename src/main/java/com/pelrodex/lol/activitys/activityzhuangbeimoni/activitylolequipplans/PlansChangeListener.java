/*
 * Passes LolPlanManager callbacks on to ActivityPlans. Both callbacks do the same thing: refill
 * visiblePlans from the manager's synced plans and call refreshPlanList, which filters them again
 * for the current tab.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

class PlansChangeListener implements LolPlanManager.PlanCallback {
    final ActivityPlans plans;

    PlansChangeListener(ActivityPlans plans) {
        this.plans = plans;
    }

    @Override
    public void onPlansLoaded() {
        this.plans.visiblePlans.clear();
        this.plans.visiblePlans.addAll(this.plans.plansManager.getSyncedPlans());
        this.plans.refreshPlanList();
    }

    @Override
    public void onLoginRequired() {
        this.plans.visiblePlans.clear();
        this.plans.visiblePlans.addAll(this.plans.plansManager.getSyncedPlans());
        this.plans.refreshPlanList();
    }
}
