/*
 * Success handler for a plan sync request; its accept body is empty, so the returned SyncBean is
 * ignored.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.plan.entity.SyncBean;

import io.reactivex.functions.Consumer;

class LolMyLibrarySyncConsumer implements Consumer<Result<SyncBean>> {
    final LolMyLibraryActivity activity;
    LolMyLibrarySyncConsumer(LolMyLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Result<SyncBean> beanResult) throws Exception {

    }
}
