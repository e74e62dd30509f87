/*
 * Reports a failed send request: an ApiException goes to onFailure with its error code and
 * message, and any other throwable becomes onResult(false).
 */
package com.pelrodex.moments.publish;

import com.evvenix.net.exception.ApiException;

import io.reactivex.functions.Consumer;

class SendMomentErrorConsumer implements Consumer<Throwable> {

    final MomentPublisher presenter;

    SendMomentErrorConsumer(MomentPublisher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Non-API throwables map to null here, which selects the plain failure report below.
        ApiException e = throwable instanceof ApiException ? (ApiException) throwable : null;
        if (e == null) {
            if (presenter.callback != null) {
                presenter.callback.onResult(false);
            }
        } else {
            if (presenter.callback != null) {
                presenter.callback.onFailure(e.getErrorCode(), e.getMessage());
            }
        }
    }
}
