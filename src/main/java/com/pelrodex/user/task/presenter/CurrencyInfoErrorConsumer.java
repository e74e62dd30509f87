/*
 * Routes a failed currency summary load from CoinPresenter.loadCurrencyInfo to the view's onError,
 * on the main thread set by the repository.
 */
package com.pelrodex.user.task.presenter;

import io.reactivex.functions.Consumer;

class CurrencyInfoErrorConsumer implements Consumer<Throwable> {

    final CoinPresenter presenter;

    CurrencyInfoErrorConsumer(CoinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable error)
            throws Exception {
        this.presenter.getView().onError(error);
    }
}
