/*
 * Delayed task posted by UploadErrorConsumer that dismisses the task detail screen's loading
 * dialog through the owner consumer.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

class DismissLoadingAfterErrorRunnable implements Runnable {
    DismissLoadingAfterErrorRunnable(UploadErrorConsumer owner) {
        this.owner = owner;
    }

    final UploadErrorConsumer owner;

    @Override
    public void run() {
        owner.taskDetail.loadingDialog.dismiss();
    }
}
