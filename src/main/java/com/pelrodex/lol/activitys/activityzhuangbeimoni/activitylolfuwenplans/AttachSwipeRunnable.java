/*
 * Attaches WeSwipe to the activity's recycler view with type 2, run once the view posts it.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans;

import cn.we.swipe.helper.WeSwipe;

class AttachSwipeRunnable implements Runnable {
  final ActivityFuwenPlans activity;

  AttachSwipeRunnable(ActivityFuwenPlans activityFuwenPlans) {
    activity = activityFuwenPlans;
  }

  @Override public void run() {
    WeSwipe.attach(activity.recyclerView).setType(2);
  }
}
