/*
 * Error callback for the upload of unsynced plans in LolMyLibraryActivity: instead of reporting
 * the failure, it loads cloud plan page 0.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class ReloadOnErrorConsumer implements Consumer<Throwable> {
    final LolMyLibraryActivity activity;

    ReloadOnErrorConsumer(LolMyLibraryActivity activity) { this.activity = activity; }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadCloudPlans(true);
    }
}
