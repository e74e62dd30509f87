/*
 * On any error, still calls loadChessFromPlan, so the board loads while labelBeans and
 * qualityLabels keep their previous values.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class KingBoardLabelError implements Consumer<Throwable> {

    final KingBoardActivity activity;

    KingBoardLabelError(KingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.loadChessFromPlan();
    }
}
