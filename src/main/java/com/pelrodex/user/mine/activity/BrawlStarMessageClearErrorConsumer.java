/*
 * Failure path of the clear-all request: the status view switches to its default failure state and
 * a toast reports that clearing the message list failed.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class BrawlStarMessageClearErrorConsumer implements Consumer<Throwable> {
    final BrawlStarMessageActivity activity;

    BrawlStarMessageClearErrorConsumer(BrawlStarMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.statusView.showFailedDefault();
        ToastUtil.showToast("清除消息列表失败");
    }
}
