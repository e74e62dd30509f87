package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

import io.reactivex.functions.Consumer;

class SaveErrorConsumer implements Consumer<Throwable> {
  final LolPlanManager manager;

  SaveErrorConsumer(LolPlanManager lolPlanManager) {
    manager = lolPlanManager;
  }

  /**
   * Only logged. The after-save step never runs, so no reload or local delete follows.
   */
  @Override public void accept(Throwable throwable) throws Exception {
    throwable.printStackTrace();
  }
}
