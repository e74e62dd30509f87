/*
 * Handles the third-party code request reply: stores the phone's account summary in registeredInfo
 * for ThirdRegisterCheckConsumer to test later, then reports success; a null reply reports failure
 * with an empty message.
 */
package com.pelrodex.user.login.presenter;

import com.evvenix.net.Result;
import com.pelrodex.user.login.entity.VerCodeBean;

import io.reactivex.functions.Consumer;

class SendVerCodeConsumer implements Consumer<Result<VerCodeBean>> {

    final RegisterPresenter presenter;

    SendVerCodeConsumer(RegisterPresenter presenter) {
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

        // Written before the view check, so the later check sees it.
        presenter.registeredInfo = result.getData().getUser_simply_info_of_phone();
        if (presenter.view != null) {
            presenter.view.onVerCodeResult(true, "");
        }
    }
}
