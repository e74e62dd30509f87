/*
 * Handles a failed server fetch of rune plans by logging the message only; the presenter's list,
 * the local store and the screen stay as they were.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans;

import io.reactivex.functions.Consumer;

class FetchPlansErrorConsumer implements Consumer<Throwable> {
    final FuwenPlansPresenter presenter;

    FetchPlansErrorConsumer(FuwenPlansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        app.ui.LogUtils.logInfo("getLolFuwenPlan error : " + throwable.getMessage());
    }
}
