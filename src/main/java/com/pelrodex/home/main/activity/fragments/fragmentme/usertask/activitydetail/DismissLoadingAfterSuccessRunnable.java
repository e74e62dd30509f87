/*
 * Delayed task posted by UploadSuccessConsumer 300 ms after a submit result arrives; it dismisses
 * the task detail screen's loading dialog.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

class DismissLoadingAfterSuccessRunnable implements Runnable {
    DismissLoadingAfterSuccessRunnable(UploadSuccessConsumer owner) {
        this.owner = owner;
    }

    final UploadSuccessConsumer owner;

    @Override
    public void run() {
        owner.taskDetail.loadingDialog.dismiss();
    }
}
