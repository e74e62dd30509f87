/*
 * Handler bound to the looper of the thread that creates it; every message it receives runs the
 * uploader's compressPicture again.
 */
package com.pelrodex.user.feedback;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler {
    final ImageUploader uploader;

    UploadHandler(ImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        uploader.compressPicture();
    }
}
