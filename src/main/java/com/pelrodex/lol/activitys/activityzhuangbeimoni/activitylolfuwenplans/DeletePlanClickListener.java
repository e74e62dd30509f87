/*
 * Dialog button handler that deletes one plan: it removes the plan from the activity's list,
 * redraws the adapter, then passes it to savePlan, which drops it locally or through the server.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans;

import android.content.DialogInterface;

class DeletePlanClickListener implements DialogInterface.OnClickListener {
    final ActivityFuwenPlans.AdapterInner adapter;
    final int position;

    DeletePlanClickListener(ActivityFuwenPlans.AdapterInner adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position must still index the list, or List.remove(int) throws.
        BeanLolSavedFuwenPlan plan = ((ActivityFuwenPlans) adapter.activity).plans.remove(position);
        adapter.refreshItems();
        ((ActivityFuwenPlans) adapter.activity).presenter4.savePlan(plan);
    }
}
