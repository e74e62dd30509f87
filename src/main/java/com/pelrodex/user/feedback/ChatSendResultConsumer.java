/*
 * Turns the server's Boolean answer for a sent feedback message into the uploader callback: true
 * calls onSent and false calls onFailed, both with the uploader's chat.
 */
package com.pelrodex.user.feedback;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class ChatSendResultConsumer implements Consumer<Result<Boolean>> {
    final ImageUploader uploader;

    ChatSendResultConsumer(ImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void accept(Result<Boolean> resultBase) throws Exception {
        boolean isSuccess = resultBase.getData();
        if (isSuccess) {
            uploader.callback.onSent(uploader.chat);
        } else {
            uploader.callback.onFailed(uploader.chat);
        }
    }
}
