/*
 * When posting a comment fails, records the error code and message on the controller if the error
 * is an ApiException, then reports onDataUpdated(false) to any listener.
 */
package com.pelrodex.zzq.chess.control;

import com.evvenix.net.exception.ApiException;

import io.reactivex.functions.Consumer;

class SendCommentErrorConsumer implements Consumer<Throwable> {
    final ChessCommentController controller;

    SendCommentErrorConsumer(ChessCommentController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        // Any other error type leaves errorCode and errorMessage at their previous values, so
        // getErrorCode can still return an earlier failure's code.
        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;
            this.controller.errorCode = apiException.getErrorCode();
            this.controller.errorMessage = apiException.getMessage();
        }

        if (this.controller.listener != null) {
            this.controller.listener.onDataUpdated(false);
        }

    }
}
