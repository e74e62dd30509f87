/*
 * Handles a failed feedback submission: it hides the progress dialog, clears the activity's check
 * flags and asks the user to check the network and resubmit.
 */
package com.pelrodex.user.setting.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class CommitErrorConsumer implements Consumer<Throwable> {

    final FeedBackContentActivity feedBackContentActivity;
    CommitErrorConsumer(FeedBackContentActivity activity) {
        this.feedBackContentActivity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        feedBackContentActivity.progressDialog.hide();
        // Clearing the flags drops state such as the upload flag that UploadPicConsumer sets, so
        // the next submission starts clean.
        feedBackContentActivity.checkStatus.clear();
        ToastUtil.showToast(feedBackContentActivity, "您的网络有问题，检查后重新提交");
    }
}
