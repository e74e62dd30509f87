/*
 * Asks the user to confirm resending a chat message that wasn't delivered. It keeps the message on
 * the activity, then shows a dialog with a retry and a cancel button.
 */
package com.pelrodex.user.setting.activity;

import com.pelrodex.user.setting.adapter.FeedBackChatAdapter;
import com.pelrodex.user.setting.entity.FeedBackChatBean;
import com.pelrodex.view.dialog.SimpleDialogFragment;

class ResendDialogListener implements FeedBackChatAdapter.OnResendListener {

    final FeedBackChatActivity feedBackChatActivity;

    ResendDialogListener(FeedBackChatActivity activity) {
        this.feedBackChatActivity = activity;
    }

    @Override
    public void onResend(FeedBackChatBean bean) {
        // Stored before the dialog opens, because the dialog's callbacks receive no message; they
        // can only find it through pendingBean.
        feedBackChatActivity.pendingBean = bean;
        SimpleDialogFragment.Builder builder = SimpleDialogFragment.createBuilder(feedBackChatActivity, feedBackChatActivity.getSupportFragmentManager());
        // The cast selects the CharSequence overload of setMessage.
        builder.setMessage((CharSequence) "您的消息尚未发送，点击再试一次重新发送此消息。");
        builder.setPositiveButton("再试一次");
        builder.setNegativeButton("取消");
        // The button handlers are not set on this builder, so the taps are handled outside this
        // listener.
        builder.show();
    }
}
