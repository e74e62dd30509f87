package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class KingBoardErrorHandler2 implements Consumer<Throwable> {

    final KingBoardActivity activity;

    KingBoardErrorHandler2(KingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // On failure only the dialog is closed. The talent data stays as it was.
        this.activity.loadingDialog.dismiss();
    }
}
