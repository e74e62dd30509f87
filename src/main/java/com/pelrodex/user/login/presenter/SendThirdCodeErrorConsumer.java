/*
 * Error path of the third-party code check: the throwable's message, possibly null, goes to the
 * view's onError; nothing happens when no view is set.
 */
package com.pelrodex.user.login.presenter;

import io.reactivex.functions.Consumer;

class SendThirdCodeErrorConsumer implements Consumer<Throwable> {

    final RegisterPresenter presenter;

    SendThirdCodeErrorConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view == null) {
            return;
        }

        presenter.view.onError(throwable.getMessage());
    }
}
