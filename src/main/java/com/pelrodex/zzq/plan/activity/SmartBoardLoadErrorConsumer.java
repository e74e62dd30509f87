/*
 * After a failed board load, the loading dialog is closed and then the load-failure dialog is
 * shown, whatever type of throwable was received.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class SmartBoardLoadErrorConsumer implements Consumer<Throwable> {
    final SmartBoardActivity activity;

    SmartBoardLoadErrorConsumer(SmartBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingDialog.dismiss();
        activity.showLoadFailedDialog();
    }
}
