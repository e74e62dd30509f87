/*
 * Success path of RegisterPresenter.thirdLogin: for any non-null reply it records the agreement as
 * accepted under preference_base, hands the returned bean to UserManager.login and reports
 * success; a null reply reports failure.
 */
package com.pelrodex.user.login.presenter;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.account.UserManager;

import app.device.PreferenceStore;

import io.reactivex.functions.Consumer;

class ThirdLoginAgreementConsumer implements Consumer<Result<UserBean>> {

    final RegisterPresenter presenter;

    ThirdLoginAgreementConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<UserBean> result) throws Exception {
        if (result == null) {
            if (presenter.view != null) {
                presenter.view.onOperationResult(false);
            }
            return;
        }

        // Kept outside the user record, so logout, which removes only user_save_info, leaves this
        // flag set.
        PreferenceStore.putBoolean("preference_base", "accepted_agreement", true);

        UserBean bean = result.getData();
        UserManager.getInstance().login(bean);
        if (presenter.view != null) {
            presenter.view.onOperationResult(true);
        }
    }
}
