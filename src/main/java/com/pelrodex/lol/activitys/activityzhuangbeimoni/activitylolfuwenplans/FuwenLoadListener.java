/*
 * Both callbacks copy the presenter's plans into the activity's list and redraw the adapter;
 * onLoginRequired fires when logged out, after the presenter has filled its list from the local
 * store, so stored plans still show.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans;

class FuwenLoadListener implements FuwenPlansPresenter.PlansPresenterCallback {
    final ActivityFuwenPlans activity;

    FuwenLoadListener(ActivityFuwenPlans activity) {
        this.activity = activity;
    }

    @Override
    public void onPlansChanged() {
        activity.plans.clear();
        activity.plans.addAll(activity.presenter4.plans);
        activity.adapter.refreshItems();
    }

    @Override
    public void onLoginRequired() {
        activity.plans.clear();
        activity.plans.addAll(activity.presenter4.plans);
        activity.adapter.refreshItems();
    }
}
