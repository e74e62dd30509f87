/*
 * On a load error, closes the loading dialog and then shows the activity's load-failure dialog;
 * the throwable itself is not inspected.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

/**
 * 加载失败回调
 */
class LolBoardLoadErrorConsumer implements Consumer<Throwable> {

    final LolBoardActivity activity;

    LolBoardLoadErrorConsumer(LolBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingDialog.dismiss();
        activity.showLoadFailDialog();
    }
}
