/*
 * After-save step for LolPlanManager.savePlan. Once the server save succeeds, it deletes the
 * plan's local row, keyed by create_time. savePlan has already removed the plan from memory.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

import com.pelrodex.lol.activitys.activityzhuangbeimoni.EquipPlanDao;

import java.util.ArrayList;
import java.util.List;

class PlanDeleteRunnable implements Runnable {
  final LolPlanManager manager;
  final BeanLolSavedPlan plan;

  PlanDeleteRunnable(LolPlanManager lolPlanManager, BeanLolSavedPlan beanLolSavedPlan) {
    manager = lolPlanManager;
    plan = beanLolSavedPlan;
  }

  @Override public void run() {
    List<String> del = new ArrayList<>();
    del.add(plan.create_time);
    EquipPlanDao.deletePlans(del);
  }
}
