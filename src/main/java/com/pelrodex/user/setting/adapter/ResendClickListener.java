/*
 * Passes the tapped message to the chat adapter's resend callback. It reads the FeedBackChatBean
 * that FeedBackChatAdapter tagged on the retry icon and hands it to the adapter's resendListener.
 * Any exception, such as a missing listener, is caught so the tap simply does nothing.
 */
package com.pelrodex.user.setting.adapter;

import android.view.View;

import com.pelrodex.user.setting.entity.FeedBackChatBean;

class ResendClickListener implements View.OnClickListener {
    final FeedBackChatAdapter adapter;

    ResendClickListener(FeedBackChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        try {
            FeedBackChatBean feedBackChatBean = (FeedBackChatBean) v.getTag();
            adapter.resendListener.onResend(feedBackChatBean);
        } catch (Exception e) {

        }
    }
}
