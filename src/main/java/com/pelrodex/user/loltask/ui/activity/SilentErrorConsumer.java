/*
 * Takes the stream's error and does nothing with it, so the failure produces no feedback to the
 * user.
 */
package com.pelrodex.user.loltask.ui.activity;

class SilentErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final UserTaskActivity activity;

    SilentErrorConsumer(UserTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        //静默错误不反馈用户
    }
}
