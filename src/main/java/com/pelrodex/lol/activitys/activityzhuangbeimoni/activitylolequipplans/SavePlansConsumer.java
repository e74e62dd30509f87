/*
 * Success handler for LolPlanManager.saveToServer. It ignores the returned result and, if a
 * runnable was given, runs it on the main thread.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class SavePlansConsumer implements Consumer<Result<BeanLolSavedPlan>> {
  final LolPlanManager manager;
  final Runnable onSaved;

  SavePlansConsumer(LolPlanManager lolPlanManager, Runnable runnable) {
    manager = lolPlanManager;
    onSaved = runnable;
  }

  @Override public void accept(Result<BeanLolSavedPlan> result) throws Exception {
    if(onSaved!=null){
      onSaved.run();
    }
  }
}
