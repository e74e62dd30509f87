/*
 * Emits the path returned by compressing and saving the feedback activity's selected image, which
 * is read when the Observable is subscribed, using the two fixed size arguments.
 */
package com.pelrodex.user.setting.activity;

import com.pelrodex.base.util.ImageUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class FeedbackImageCompressor implements ObservableOnSubscribe<String> {

    final FeedBackContentActivity activity;

    FeedbackImageCompressor(FeedBackContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) throws Exception {
        e.onNext(ImageUtils.compressAndSave(activity, activity.selectedImage.path, 560, 2400));
    }
}
