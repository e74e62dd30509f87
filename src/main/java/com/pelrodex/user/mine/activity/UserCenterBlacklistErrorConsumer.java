/*
 * Failure handler for a blacklist request: it closes the loading dialog and shows a fixed failure
 * toast, whatever the type or message of the throwable.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class UserCenterBlacklistErrorConsumer implements Consumer<Throwable> {
    final UserCenterActivity activity;

    UserCenterBlacklistErrorConsumer(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast("取消拉黑失败");
    }
}
