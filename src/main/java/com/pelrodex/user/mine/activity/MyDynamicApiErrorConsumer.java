/*
 * Error handler for topic requests: when the throwable is an ApiException, its message is shown as
 * a toast, and any other error passes without feedback.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class MyDynamicApiErrorConsumer implements Consumer<Throwable> {
    final MyDynamicActivity activity;

    MyDynamicApiErrorConsumer(MyDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof ApiException) {
            ToastUtil.showToast(((ApiException) throwable).getMessage());
        }
    }
}
