/*
 * Handles the overwrite choice: resets the current plan's state through EquipPlanDao, then saves
 * under the same name with overwrite on, which keeps the plan's hero list.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni;

import android.content.DialogInterface;

class OverwritePlanClickListener implements DialogInterface.OnClickListener {
    final ActivityZhuangbeiMoni activity;

    OverwritePlanClickListener(ActivityZhuangbeiMoni activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        EquipPlanDao.resetPlanState(activity.currentPlan);
        activity.savePlan(activity.currentPlan.plan_name, true);
    }
}
