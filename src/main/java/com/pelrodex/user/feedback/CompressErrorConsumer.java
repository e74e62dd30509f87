/*
 * Runs when compressing the feedback picture fails and only shows a toast, so the uploader's
 * callback is not called on this path.
 */
package com.pelrodex.user.feedback;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class CompressErrorConsumer implements Consumer<Throwable> {
    final ImageUploader uploader;

    CompressErrorConsumer(ImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ToastUtil.showToast("图片压缩失败");
    }
}
