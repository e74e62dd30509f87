/*
 * Failure of an unfollow request: it closes the loading dialog and shows a fixed toast, and the
 * follow state and fan count stay as they were.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class UserCenterUnfollowErrorConsumer implements Consumer<Throwable> {
    final UserCenterActivity activity;

    UserCenterUnfollowErrorConsumer(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast("取消关注失败");
    }
}
