package com.pelrodex.user.setting.activity;

import com.pelrodex.base.util.FileUtils;

import io.reactivex.s;
import io.reactivex.t;

class FeedbackImageCompressor implements t<String> {

    final FeedBackContentActivity activity;

    FeedbackImageCompressor(FeedBackContentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits the compressed result for the activity's selected image, read when subscribed rather
     * than when constructed.
     */
    @Override
    public void a(s<String> e) throws Exception {
        e.onNext(FileUtils.compressImage(activity, activity.selectedImage.path, 560, 2400));
    }
}
