/*
 * Handles a failed image upload: it hides the progress dialog and shows the network-error toast.
 */
package com.pelrodex.user.setting.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class UploadErrorConsumer implements Consumer<Throwable> {

    final FeedBackContentActivity feedBackContentActivity;
    UploadErrorConsumer(FeedBackContentActivity activity) {
        this.feedBackContentActivity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Unlike CommitErrorConsumer, it leaves checkStatus untouched, so flags set before the
        // upload remain.
        feedBackContentActivity.progressDialog.hide();
        ToastUtil.showToast(feedBackContentActivity, "您的网络有问题，检查后重新提交");
    }
}
