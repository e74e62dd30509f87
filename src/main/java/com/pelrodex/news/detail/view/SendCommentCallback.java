/*
 * Runs once the user service's evaluation check passes. It shows the activity's loading dialog if
 * one exists and is not already showing. It then sends the sendInfo that CommentSubmitListener
 * stored earlier.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.router.ext.OnSendCommontListner;

class SendCommentCallback implements OnSendCommontListner {
    final CommentSubmitListener submitListener;

    SendCommentCallback(CommentSubmitListener commentSubmitListener) {
        this.submitListener = commentSubmitListener;
    }

    @Override
    public void sendCommont() {
        if (this.submitListener.activity.loadingDialog != null && !this.submitListener.activity.loadingDialog.isShowing()) {
            this.submitListener.activity.loadingDialog.show();
        }
        this.submitListener.activity.sendComment(this.submitListener.activity.sendInfo);
    }
}
