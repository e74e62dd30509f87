/*
 * Forwards a plan tap from the adapter to activity.checkPlanPieces with the same list position,
 * adding no logic of its own.
 */
package com.pelrodex.zzq.plan.activity;

import com.pelrodex.zzq.plan.adapter.LolMyPLanAdapter;

class LolMyLibraryItemClickListener implements LolMyPLanAdapter.PlanClickListener {
    final LolMyLibraryActivity activity;
    LolMyLibraryItemClickListener(LolMyLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPlanClick(int position) {
        activity.checkPlanPieces(position);
    }
}
