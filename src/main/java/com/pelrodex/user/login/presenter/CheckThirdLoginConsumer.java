/*
 * Handles the bound-check reply of LoginPresenter.checkThirdLogin: a null reply reports a failed
 * login, true data replays the stored uid, token and platform into thirdLogin, and false data
 * tells the view the account is not bound.
 */
package com.pelrodex.user.login.presenter;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class CheckThirdLoginConsumer implements Consumer<Result<Boolean>> {

    final LoginPresenter presenter;

    /**
     * Credentials captured at check time and passed unchanged to thirdLogin.
     */
    final String uid;
    final String token;
    final String platform;

    CheckThirdLoginConsumer(LoginPresenter presenter, String uid, String token, String platform) {
        this.presenter = presenter;
        this.uid = uid;
        this.token = token;
        this.platform = platform;
    }

    @Override
    public void accept(Result<Boolean> result) throws Exception {
        if (result == null) {
            if (presenter.view != null) {
                presenter.view.onLoginResult(false);
            }
            return;
        }

        Boolean data = result.getData();
        if (data) {
            presenter.thirdLogin(uid, token, platform);
        } else {
            if (presenter.view != null) {
                presenter.view.onNotBound();
            }
        }
    }
}
