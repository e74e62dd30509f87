/*
 * Error path of the third-party code request: an ApiException shows its own message, any other
 * failure gets a fixed fallback text, and both report the send as failed.
 */
package com.pelrodex.user.login.presenter;

import com.evvenix.net.exception.ApiException;

import io.reactivex.functions.Consumer;

class SendVerCodeErrorConsumer implements Consumer<Throwable> {

    final RegisterPresenter presenter;

    SendVerCodeErrorConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view == null) {
            return;
        }

        // Only ApiException messages are shown; other throwables' messages are replaced by the
        // fixed text.
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException)throwable;
            presenter.view.onVerCodeResult(false, apiException.getMessage());
        } else {
            presenter.view.onVerCodeResult(false, "发送失败");
        }
    }
}
