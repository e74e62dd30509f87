package com.pelrodex.user.setting.activity;

import io.reactivex.functions.Consumer;

/**
 * Receives the prepared image file path, stores it on the selected image, then starts its upload.
 */
class ImagePathConsumer implements Consumer<String> {

    final FeedBackContentActivity feedBackContentActivity;
    ImagePathConsumer(FeedBackContentActivity activity) {
        this.feedBackContentActivity = activity;
    }

    @Override
    public void accept(String path) throws Exception {
        // Stored before the upload starts so the upload uses this path; UploadPicConsumer handles
        // the response.
        feedBackContentActivity.selectedImage.path = path;
        feedBackContentActivity.uploadSelectedImage();
    }
}
