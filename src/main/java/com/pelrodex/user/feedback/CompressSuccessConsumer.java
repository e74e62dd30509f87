/*
 * Receives the compressed file's path, points the uploader's picPath and picFile at it, and then
 * starts the upload of that compressed file.
 */
package com.pelrodex.user.feedback;

import java.io.File;

import io.reactivex.functions.Consumer;

class CompressSuccessConsumer implements Consumer<String> {
    final ImageUploader uploader;

    CompressSuccessConsumer(ImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void accept(String path) throws Exception {
        uploader.picPath = path;
        uploader.picFile = new File(path);
        uploader.uploadImage();
    }
}
