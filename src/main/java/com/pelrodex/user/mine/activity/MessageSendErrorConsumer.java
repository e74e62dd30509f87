/*
 * When sending a message board entry fails, closes the loading dialog that loadUserTopicId opened
 * and shows a send-failed toast.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class MessageSendErrorConsumer implements Consumer<Throwable> {

    final SendMessageActivity activity;

    MessageSendErrorConsumer(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast("发送失败");
    }
}
