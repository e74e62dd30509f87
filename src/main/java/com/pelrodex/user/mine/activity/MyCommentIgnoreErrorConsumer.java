/*
 * Error consumer whose accept does nothing, so a failed request leaves MyCommentActivity's views
 * and lists unchanged.
 */
package com.pelrodex.user.mine.activity;

import io.reactivex.functions.Consumer;

/**
 * 数据异常
 */
class MyCommentIgnoreErrorConsumer implements Consumer<Throwable> {
    final MyCommentActivity activity;

    MyCommentIgnoreErrorConsumer(final MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
