/*
 * On any error, only loadingDialog is dismissed: no talent dialog opens and talentListBeans keeps
 * its previous value.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class KingBoardTalentsErrorHandler implements Consumer<Throwable> {

    final KingBoardActivity activity;

    KingBoardTalentsErrorHandler(KingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.loadingDialog.dismiss();
    }
}
