/*
 * Success path of LoginPresenter.thirdLogin, matching phone login: a null reply or null user bean
 * reports failure; otherwise UserManager.login persists the bean, keeping any token already held,
 * and the view is told of success.
 */
package com.pelrodex.user.login.presenter;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.account.UserManager;

import io.reactivex.functions.Consumer;

class ThirdLoginSuccessConsumer implements Consumer<Result<UserBean>> {

    final LoginPresenter presenter;

    ThirdLoginSuccessConsumer(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<UserBean> result) throws Exception {
        if (result == null) {
            if (presenter.view != null) {
                presenter.view.onLoginResult(false);
            }
            return;
        }

        UserBean bean = result.getData();
        if (bean == null) {
            if (presenter.view != null) {
                presenter.view.onLoginResult(false);
            }
            return;
        }

        // Done before the callback, so the view can read the new user at once.
        UserManager.getInstance().login(bean);
        if (presenter.view != null) {
            presenter.view.onLoginResult(true);
        }
    }
}
