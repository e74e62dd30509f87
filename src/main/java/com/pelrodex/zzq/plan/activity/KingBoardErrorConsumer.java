/*
 * Error handler for KingBoardActivity loads: on any throwable it closes the loading dialog and
 * shows the activity's load-error state.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class KingBoardErrorConsumer implements Consumer<Throwable> {
    final KingBoardActivity activity;

    KingBoardErrorConsumer(KingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingDialog.dismiss();
        activity.showLoadError();
    }
}
