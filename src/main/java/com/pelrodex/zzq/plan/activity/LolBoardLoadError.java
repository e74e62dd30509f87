/*
 * On a failed load, hides loadingDialog first and then calls showLoadFailDialog, so the loading
 * dialog is closed before the failure dialog appears.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class LolBoardLoadError implements Consumer<Throwable> {

    final LolBoardActivity activity;

    LolBoardLoadError(LolBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.loadingDialog.dismiss();
        this.activity.showLoadFailDialog();
    }
}
