/*
 * Runs after syncPlans' pending plans save successfully, then fetches the server list.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

class PlansReloadRunnable implements Runnable {
  final LolPlanManager manager;

  PlansReloadRunnable(LolPlanManager lolPlanManager) {
    manager = lolPlanManager;
  }

  @Override public void run() {
    manager.fetchPlans();
  }
}
