/*
 * Forwards a recommended-plan tap to activity.checkPlanAndOpen with the same list position, adding
 * no logic of its own.
 */
package com.pelrodex.zzq.plan.activity;

import com.pelrodex.zzq.plan.adapter.LolRecPlanAdapter;

class LolRecLibraryItemClickListener implements LolRecPlanAdapter.ItemClickListener {
    final LolRecLibraryActivity activity;
    LolRecLibraryItemClickListener(LolRecLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(int position) {
        activity.checkPlanAndOpen(position);
    }
}
