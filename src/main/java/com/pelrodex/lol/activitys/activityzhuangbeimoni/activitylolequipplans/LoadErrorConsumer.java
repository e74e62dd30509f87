/*
 * Error handler for LolPlanManager.fetchPlans. It only prints the stack trace, so plans and the
 * callback stay untouched.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

import io.reactivex.functions.Consumer;

class LoadErrorConsumer implements Consumer<Throwable> {
  final LolPlanManager manager;

  LoadErrorConsumer(LolPlanManager lolPlanManager) {
    manager = lolPlanManager;
  }

  @Override public void accept(Throwable throwable) throws Exception {
    throwable.printStackTrace();
  }
}
