/*
 * Handles a failed clear request for LittleBabyMessageActivity by switching its status view to the
 * default failure state and showing a toast; the message list is left as it was.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class LittleBabyClearErrorConsumer implements Consumer<Throwable> {
    final LittleBabyMessageActivity activity;

    LittleBabyClearErrorConsumer(LittleBabyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.statusView.showFailedDefault();
        ToastUtil.showToast("清除消息列表失败");
    }
}
