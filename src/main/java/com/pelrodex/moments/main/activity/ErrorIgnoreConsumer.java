/*
 * Error consumer for VideoListPlayActivity streams. Supplying it stops RxJava's default error
 * handling, and the failure is simply dropped.
 */
package com.pelrodex.moments.main.activity;

import io.reactivex.functions.Consumer;

/**
 * 忽略错误
 */
class ErrorIgnoreConsumer implements Consumer<Throwable> {
    final VideoListPlayActivity activity;

    ErrorIgnoreConsumer(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
