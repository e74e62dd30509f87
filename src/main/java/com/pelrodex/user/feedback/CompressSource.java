/*
 * Makes the compressed copy of the uploader's picture when subscribed. It emits the path returned
 * by ImageUtils.compressAndSave with the fixed arguments 560 and 2400, and ImageUploader runs it
 * on the io scheduler.
 */
package com.pelrodex.user.feedback;

import com.pelrodex.base.util.ImageUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CompressSource implements ObservableOnSubscribe<String> {
    final ImageUploader uploader;

    CompressSource(ImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) throws Exception {
        String path = ImageUtils.compressAndSave(uploader.context, uploader.picPath, 560, 2400);
        e.onNext(path);
    }
}
