/*
 * On an error, only screenshotDialog is dismissed. shareImagePath keeps its old value and the
 * share dialog does not open.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class SmartBoardShareError implements Consumer<Throwable> {

    final SmartBoardActivity activity;

    SmartBoardShareError (SmartBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.screenshotDialog.dismiss();
    }
}
