package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.plan.entity.SyncBean;

import io.reactivex.functions.Consumer;

class LolLibrarySyncSuccess implements Consumer<Result<SyncBean>> {

    final LolMyLibraryActivity activity;

    LolLibrarySyncSuccess(LolMyLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<SyncBean> syncBeanResult) throws Exception {
        // The response body is not read. Any successful sync reloads the cloud list from the first page.
        this.activity.loadCloudPlans(true);
    }
}
