package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans;

import io.reactivex.functions.Consumer;

/**
 * Upload failures are only printed, and any local plan waiting on onSaved is kept.
 */
class PrintErrorConsumer implements Consumer<Throwable> {
    final FuwenPlansPresenter presenter;

    PrintErrorConsumer(FuwenPlansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
