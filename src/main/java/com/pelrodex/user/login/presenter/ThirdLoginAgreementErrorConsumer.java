/*
 * Error path of RegisterPresenter.thirdLogin: any throwable is reported only as a failed
 * operation, without a message, when a view is set.
 */
package com.pelrodex.user.login.presenter;

import io.reactivex.functions.Consumer;

class ThirdLoginAgreementErrorConsumer implements Consumer<Throwable> {

    final RegisterPresenter presenter;

    ThirdLoginAgreementErrorConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view != null) {
            presenter.view.onOperationResult(false);
        }
    }
}
