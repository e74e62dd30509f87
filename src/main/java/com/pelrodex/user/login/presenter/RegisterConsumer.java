/*
 * Handles the register reply: true data is reported as onNoAccount, while false data or a null
 * reply both give onError with an empty message. Nothing happens without a view.
 */
package com.pelrodex.user.login.presenter;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class RegisterConsumer implements Consumer<Result<Boolean>> {

    final RegisterPresenter presenter;

    RegisterConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<Boolean> result) throws Exception {
        if (presenter.view == null) {
            return;
        }

        if (result == null) {
            presenter.view.onError("");
            return;
        }

        if (result.getData()) {
            presenter.view.onNoAccount();
        } else {
            presenter.view.onError("");
        }
    }
}
