/*
 * Error path of the normal code request: reports failure with the throwable's raw message, which
 * may be null, whatever the exception type.
 */
package com.pelrodex.user.login.presenter;

import io.reactivex.functions.Consumer;

class VerCodeErrorConsumer implements Consumer<Throwable> {

    final RegisterPresenter presenter;

    VerCodeErrorConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view != null) {
            presenter.view.onVerCodeResult(false, throwable.getMessage());
        }
    }
}
