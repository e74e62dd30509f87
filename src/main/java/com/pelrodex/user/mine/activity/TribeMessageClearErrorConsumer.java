/*
 * On a failed clear request, shows the default failure view in TribeMessageActivity's
 * loadStatusView and a toast that the clear failed. The list is left unchanged.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

/**
 * 清除消息列表请求异常
 */
class TribeMessageClearErrorConsumer implements Consumer<Throwable> {
    final TribeMessageActivity activity;

    TribeMessageClearErrorConsumer(final TribeMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadStatusView.showFailedDefault();
        ToastUtil.showToast("清除消息列表失败");
    }
}
