/*
 * Attaches the swipe helper to the plan list in ActivityPlans, which posts this from initViews so
 * it runs after view setup.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

class AttachSwipeRunnable implements Runnable {
    final ActivityPlans plans;

    AttachSwipeRunnable(ActivityPlans plans) {
        this.plans = plans;
    }

    @Override
    public void run() {
        cn.we.swipe.helper.WeSwipe.attach(this.plans.plansRecycler).setType(2);
    }
}
