/*
 * Error path of phone login: an ApiException passes its code and message to onLoginError, any
 * other throwable becomes onLoginResult(false); nothing happens without a view.
 */
package com.pelrodex.user.login.presenter;

import com.evvenix.net.exception.ApiException;

import io.reactivex.functions.Consumer;

class LoginApiErrorConsumer implements Consumer<Throwable> {

    final LoginPresenter presenter;

    LoginApiErrorConsumer(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view == null) {
            return;
        }

        // Only ApiException exposes an error code; other failures have none to forward.
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException)throwable;
            presenter.view.onLoginError(apiException.getErrorCode(), apiException.getMessage());
            return;
        }

        presenter.view.onLoginResult(false);
    }
}
