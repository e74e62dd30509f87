package com.pelrodex.user.task.presenter;

import io.reactivex.a.g;

/**
 * Error handler for the currency-info request; the throwable reaches the view as is.
 */
class CurrencyInfoErrorConsumer implements g<Throwable> {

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
