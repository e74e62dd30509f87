package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

import io.reactivex.functions.Consumer;

class SaveErrorConsumer implements Consumer<Throwable> {
  final LolPlanManager manager;
  final Runnable onSaved;

  SaveErrorConsumer(LolPlanManager lolPlanManager, Runnable runnable) {
    manager = lolPlanManager;
    onSaved = runnable;
  }

  /**
   * Logged. The after-save step never runs, so no fetch or local delete follows. When the failed
   * save is the reload's (onSaved would fetch), the locally loaded plans are shown instead.
   */
  @Override public void accept(Throwable throwable) throws Exception {
    throwable.printStackTrace();
    if (onSaved instanceof PlansReloadRunnable) {
      manager.callback.onPlansLoaded();
    }
  }
}
