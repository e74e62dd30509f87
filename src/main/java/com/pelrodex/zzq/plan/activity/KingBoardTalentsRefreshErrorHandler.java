/*
 * Error consumer bound to a KingBoardActivity whose accept takes no action, so a Throwable passed
 * in causes no UI change or message.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class KingBoardTalentsRefreshErrorHandler implements Consumer<Throwable> {
    final KingBoardActivity activity;

    KingBoardTalentsRefreshErrorHandler(KingBoardActivity activity) {
        this.activity = activity;
    }


    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
