/*
 * Handles the third-party code check: a null reply or false data gives onError with an empty
 * message; on true data, registeredInfo from the earlier code request picks the route, null
 * meaning onNoAccount and set meaning onLoginSuccess.
 */
package com.pelrodex.user.login.presenter;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class ThirdRegisterCheckConsumer implements Consumer<Result<Boolean>> {

    final RegisterPresenter presenter;

    ThirdRegisterCheckConsumer(RegisterPresenter presenter) {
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

        if (!result.getData()) {
            presenter.view.onError("");
            return;
        }

        // Also null when the code request failed, since fetchThirdVerificationCode clears it
        // first.
        if (presenter.registeredInfo == null) {
            presenter.view.onNoAccount();
            return;
        }

        presenter.view.onLoginSuccess();
    }
}
