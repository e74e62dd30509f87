/*
 * Turns a failed phone-binding request into user feedback: it closes the activity's bind dialog,
 * then shows a toast with the server's message or a fixed fallback text.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class BindPhoneErrorConsumer implements Consumer<Throwable> {
    final ChangePhoneDetailActivity changePhoneActivity;
    BindPhoneErrorConsumer(ChangePhoneDetailActivity activity) {
        this.changePhoneActivity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        changePhoneActivity.dismissBindDialog();
        // Only an ApiException carries a message worth showing; any other failure, such as a
        // network error, gets the fixed "绑定失败" text instead.
        String message = throwable instanceof ApiException ? ((ApiException) throwable).getMessage() : "绑定失败";
        ToastUtil.showToast(message);
    }
}
