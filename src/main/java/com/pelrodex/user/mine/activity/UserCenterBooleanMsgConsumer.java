/*
 * Checks a result that carries its own message: success stays silent, while a reported failure
 * shows the response's message as a toast. No dialog is closed here.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.BooleanMsgBean;

import io.reactivex.functions.Consumer;

class UserCenterBooleanMsgConsumer implements Consumer<Result<BooleanMsgBean>> {
    final UserCenterActivity activity;

    UserCenterBooleanMsgConsumer(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<BooleanMsgBean> result) throws Exception {
        if (!result.getData().isIs_success()) {
            ToastUtil.showToast(result.getData().getMessage());
        }
    }
}
