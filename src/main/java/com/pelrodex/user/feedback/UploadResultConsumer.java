/*
 * Takes the upload response, copies its attachment id into both the uploader and its chat, and
 * then sends the chat so the message carries the uploaded picture. A null response or null data
 * ends the flow with no callback.
 */
package com.pelrodex.user.feedback;

import com.evvenix.net.Result;
import com.pelrodex.common.entity.UploadPicResultBean;

import io.reactivex.functions.Consumer;

class UploadResultConsumer implements Consumer<Result<UploadPicResultBean>> {
    final ImageUploader uploader;

    UploadResultConsumer(ImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void accept(Result<UploadPicResultBean> resultBaseType) throws Exception {
        if (resultBaseType != null && resultBaseType.getData() != null) {
            uploader.attachmentId = resultBaseType.getData().getAttachment_id();
            uploader.chat.setAttachment_id(uploader.attachmentId);
            uploader.sendChat();
        }
    }
}
