/*
 * Error path of register: passes the throwable's message, possibly null, to the view's onError,
 * and does nothing when no view is set.
 */
package com.pelrodex.user.login.presenter;

import io.reactivex.functions.Consumer;

class RegisterErrorConsumer implements Consumer<Throwable> {

    final RegisterPresenter presenter;

    RegisterErrorConsumer(RegisterPresenter presenter) {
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
