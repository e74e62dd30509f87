/*
 * Error path of LoginPresenter.thirdLogin: every throwable becomes onLoginResult(false), and is
 * dropped when no view is set.
 */
package com.pelrodex.user.login.presenter;

import io.reactivex.functions.Consumer;

class ThirdLoginErrorConsumer implements Consumer<Throwable> {

    final LoginPresenter presenter;

    ThirdLoginErrorConsumer(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view != null) {
            presenter.view.onLoginResult(false);
        }
    }
}
