/*
 * Handles RegisterPresenter.loginWithCode replies: stores the returned user in loggedUser, then
 * reports onNoAccount when the data is null or onLoginSuccess when present; a null reply gives
 * onError with an empty message.
 */
package com.pelrodex.user.login.presenter;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.UserBean;

import io.reactivex.functions.Consumer;

class LoginWithCodeConsumer implements Consumer<Result<UserBean>> {

    final RegisterPresenter presenter;

    LoginWithCodeConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<UserBean> result) throws Exception {
        // Returns before touching loggedUser, so with no view the field keeps the null set by
        // loginWithCode.
        if (presenter.view == null) {
            return;
        }

        if (result == null) {
            presenter.view.onError("");
            return;
        }

        presenter.loggedUser = result.getData();
        if (presenter.loggedUser == null) {
            presenter.view.onNoAccount();
            return;
        }
        presenter.view.onLoginSuccess();
    }
}
