/*
 * Handles the save-as-new choice: saves under the current plan's name without overwrite, so the
 * new plan lists only the current hero.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni;

import android.content.DialogInterface;

class SaveAsNewClickListener implements DialogInterface.OnClickListener {
    final ActivityZhuangbeiMoni activity;

    SaveAsNewClickListener(ActivityZhuangbeiMoni activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.savePlan(activity.currentPlan.plan_name, false);
    }
}
