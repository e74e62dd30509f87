/*
 * Reports a failed video upload through the callback: an ApiException passes on its code and
 * message, and any other throwable becomes onFailure with code 0.
 */
package com.pelrodex.moments.publish;

import com.evvenix.net.exception.ApiException;

import io.reactivex.functions.Consumer;

class UploadVideoErrorConsumer implements Consumer<Throwable> {
    final MomentPublisher presenter;


    UploadVideoErrorConsumer(MomentPublisher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // With no callback set the error is dropped without any report.
        if (presenter.callback == null) return;
        if (throwable == null)
            presenter.callback.onResult(false);
        else if (throwable instanceof ApiException) {
            ApiException e = (ApiException) throwable;
            presenter.callback.onFailure(e.getErrorCode(), e.getMessage());
        } else presenter.callback.onFailure(0, throwable.getMessage());
    }
}
