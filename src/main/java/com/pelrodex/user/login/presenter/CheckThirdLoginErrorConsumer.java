/*
 * Error path of the third-party bind check: any throwable, whatever its type, is reported to the
 * view as a plain failed login, if a view is set.
 */
package com.pelrodex.user.login.presenter;

import io.reactivex.functions.Consumer;

class CheckThirdLoginErrorConsumer implements Consumer<Throwable> {

    final LoginPresenter presenter;

    CheckThirdLoginErrorConsumer(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view != null) {
            presenter.view.onLoginResult(false);
        }
    }
}
