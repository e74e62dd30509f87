/*
 * Failure of a follow request: it closes the loading dialog and, for an ApiException only, shows
 * either the server's message or a fixed follow-failed text depending on the error code. Other
 * throwables show nothing.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class UserCenterFollowErrorConsumer implements Consumer<Throwable> {
    final UserCenterActivity activity;

    UserCenterFollowErrorConsumer(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingDialog.dismiss();
        if (throwable instanceof ApiException) {
            ApiException exception = (ApiException) throwable;
            //错误码743时显示服务端返回的信息
            ToastUtil.showToast(exception.getErrorCode() == 743 ? exception.getMessage() : "关注失败");
        }
    }
}
