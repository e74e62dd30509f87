/*
 * Callback that runs after the evaluation check passes. It shows the activity's loading dialog if
 * one exists and is not already showing, then sends the info that CommonNewsActionListener stored
 * on the activity.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.router.ext.OnSendCommontListner;

class CommonNewsSendListener implements OnSendCommontListner {
    CommonNewsActionListener holder;

    CommonNewsSendListener(CommonNewsActionListener commonNewsActionListener) {
        this.holder = commonNewsActionListener;
    }

    @Override
    public void sendCommont() {
        if (holder.activity.loadingDialog != null && !holder.activity.loadingDialog.isShowing()) {
            holder.activity.loadingDialog.show();
        }
        holder.activity.sendComment(holder.activity.sendCommentInfo);
    }
}
