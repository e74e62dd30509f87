/*
 * RxJava success callback holding a LogOffPhoneActivity whose accept ignores the result, so a
 * subscription using it does nothing on success.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

class LogOffPhoneResultConsumer implements Consumer<Result<BooleanBean>> {

    final LogOffPhoneActivity activity;

    LogOffPhoneResultConsumer(LogOffPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<BooleanBean> booleanBeanResult) throws Exception {
    }
}
