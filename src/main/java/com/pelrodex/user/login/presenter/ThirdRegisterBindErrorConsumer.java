/*
 * Error path of the third-party bind: any throwable is reported only as a failed operation,
 * without a message, and only when a view is attached.
 */
package com.pelrodex.user.login.presenter;

import io.reactivex.functions.Consumer;

class ThirdRegisterBindErrorConsumer implements Consumer<Throwable> {

    final RegisterPresenter presenter;

    ThirdRegisterBindErrorConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view != null) {
            presenter.view.onOperationResult(false);
        }
    }
}
