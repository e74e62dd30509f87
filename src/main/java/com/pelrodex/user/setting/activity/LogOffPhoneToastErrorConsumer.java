/*
 * RxJava error callback for LogOffPhoneActivity requests that shows the Throwable's message as a
 * toast, whatever its type.
 */
package com.pelrodex.user.setting.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class LogOffPhoneToastErrorConsumer implements Consumer<Throwable> {

    final LogOffPhoneActivity activity;

    LogOffPhoneToastErrorConsumer(LogOffPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ToastUtil.showToast(throwable.getMessage());
    }
}
