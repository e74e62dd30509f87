/*
 * Handles the bind reply: a null reply or false data reports a failed operation, while true data
 * chains straight into RegisterPresenter.thirdLogin, whose own consumer reports the final result.
 */
package com.pelrodex.user.login.presenter;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class ThirdRegisterBindConsumer implements Consumer<Result<Boolean>> {

    final RegisterPresenter presenter;

    ThirdRegisterBindConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<Boolean> result) throws Exception {
        if (result == null) {
            if (presenter.view != null) {
                presenter.view.onOperationResult(false);
            }
            return;
        }

        if (!result.getData()) {
            if (presenter.view != null) {
                presenter.view.onOperationResult(false);
            }
            return;
        }

        // No callback here; success is reported only once the follow-up login replies.
        presenter.thirdLogin();
    }
}
