/*
 * Forwards a failed coin record load to the view's onError unchanged; it runs on the main thread
 * because the repository observes there.
 */
package com.pelrodex.user.task.presenter;

import io.reactivex.functions.Consumer;

class CoinRecordErrorConsumer implements Consumer<Throwable> {

    final CoinPresenter presenter;

    CoinRecordErrorConsumer(CoinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable)
            throws Exception {
        this.presenter.getView().onError(throwable);
    }
}
