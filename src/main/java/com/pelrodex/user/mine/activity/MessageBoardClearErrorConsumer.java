/*
 * Handles a failed request to clear the message board list: the status view shows its default
 * failure state and a toast reports that clearing failed.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class MessageBoardClearErrorConsumer implements Consumer<Throwable>{

    final MessageBoardRemindActivity activity;

    MessageBoardClearErrorConsumer(MessageBoardRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.statusView.showFailedDefault();
        ToastUtil.showToast("清除消息列表失败");
    }
}
