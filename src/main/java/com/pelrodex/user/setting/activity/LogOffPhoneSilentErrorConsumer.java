/*
 * RxJava error callback holding a LogOffPhoneActivity whose accept discards the error without any
 * message.
 */
package com.pelrodex.user.setting.activity;

import io.reactivex.functions.Consumer;

class LogOffPhoneSilentErrorConsumer implements Consumer<Throwable> {

    final LogOffPhoneActivity activity;

    LogOffPhoneSilentErrorConsumer(LogOffPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
