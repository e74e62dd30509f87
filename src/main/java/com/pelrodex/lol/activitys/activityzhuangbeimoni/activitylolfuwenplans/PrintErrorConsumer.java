package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans;

import io.reactivex.functions.Consumer;

/**
 * Upload failures are printed, and any local plan waiting on onSaved is kept. When the failed
 * upload is the reload's (onSaved would fetch), the locally loaded plans are shown instead.
 */
class PrintErrorConsumer implements Consumer<Throwable> {
    final FuwenPlansPresenter presenter;
    final Runnable onSaved;

    PrintErrorConsumer(FuwenPlansPresenter presenter, Runnable onSaved) {
        this.presenter = presenter;
        this.onSaved = onSaved;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        // No fetch here: it would replace the unsynced local plans with the server's list.
        if (onSaved instanceof FetchPlansRunnable) {
            presenter.callback.onPlansChanged();
        }
    }
}
