/*
 * Handles the normal verification-code reply: copies the canlogin flag into agreementAccepted and
 * the phone's account summary into registeredInfo, then reports success; a null reply reports
 * failure with an empty message.
 */
package com.pelrodex.user.login.presenter;

import com.evvenix.net.Result;
import com.pelrodex.user.login.entity.VerCodeBean;

import io.reactivex.functions.Consumer;

class VerCodeConsumer implements Consumer<Result<VerCodeBean>> {

    final RegisterPresenter presenter;

    VerCodeConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<VerCodeBean> result) throws Exception {
        if (result == null) {
            if (presenter.view != null) {
                presenter.view.onVerCodeResult(false, "");
            }
            return;
        }

        VerCodeBean data = result.getData();
        // Both fields are written before the view check, so they are set even with no view
        // attached.
        presenter.agreementAccepted = data.canlogin();
        presenter.registeredInfo = data.getUser_simply_info_of_phone();
        if (presenter.view != null) {
            presenter.view.onVerCodeResult(true, "");
        }
    }
}
