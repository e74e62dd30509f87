/*
 * Handles a successful plan fetch. Each returned plan is passed through transEquips. The local
 * table is wiped and refilled with the plans marked status "2", then the manager's plans are
 * replaced and its callback notified on the main thread.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

import com.evvenix.net.Result;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.EquipPlanDao;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

class LoadPlansConsumer implements Consumer<Result<List<BeanLolSavedPlan>>> {
  final LolPlanManager manager;

  LoadPlansConsumer(LolPlanManager lolPlanManager) {
    manager = lolPlanManager;
  }

  @Override public void accept(Result<List<BeanLolSavedPlan>> result) throws Exception {
    List<BeanLolSavedPlan> list = result.getData();
    List<BeanLolSavedPlan> finalList = new ArrayList<>();
    // A null payload skips every database write, but plans is still emptied below and the callback
    // still fires.
    if (list != null) {

      for (BeanLolSavedPlan plan : list) {
        plan.transEquips();
        finalList.add(plan);
      }
      // Clearing before saving makes the table hold exactly the server's list.
      EquipPlanDao.clearAllPlans();
      for (BeanLolSavedPlan plan : finalList) {
        plan.status = "2";
        EquipPlanDao.savePlan(plan);
      }
    }

    //都置为成功状态后的数据
    manager.plans.clear();
    manager.plans.addAll(finalList);
    if (manager.callback != null) {
      manager.callback.onPlansLoaded();
    }
  }
}
