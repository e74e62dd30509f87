/*
 * Handles a failed clear request by putting the status view into its default failure state and
 * showing a toast; the comment list itself is left as it was.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class CommentRemindClearErrorConsumer implements Consumer<Throwable> {

    final CommentRemindListActivity activity;

    CommentRemindClearErrorConsumer(CommentRemindListActivity a) {
        activity = a;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadStatusView.showFailedDefault();
        ToastUtil.showToast("清除消息列表失败");
    }
}
