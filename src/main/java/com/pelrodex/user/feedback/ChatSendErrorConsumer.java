/*
 * Handles a failed feedback-message request: it shows the network error on the uploader's context
 * and, when a callback is set, reports the chat as failed.
 */
package com.pelrodex.user.feedback;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

class ChatSendErrorConsumer implements Consumer<Throwable> {
    final ImageUploader uploader;

    ChatSendErrorConsumer(ImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        NetworkUtil2.showNetworkError(uploader.context);
        if (uploader.callback != null) {
            uploader.callback.onFailed(uploader.chat);
        }
    }
}
