/*
 * Closes the share loading dialog on any share error and shows no message to the user.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class KingBoardShareErrorHandler implements Consumer<Throwable> {
    final KingBoardActivity activity;
    KingBoardShareErrorHandler(KingBoardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.shareLoadingDialog.dismiss();
    }
}
