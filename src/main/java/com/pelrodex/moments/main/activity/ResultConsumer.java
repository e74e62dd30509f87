/*
 * Success consumer for a Result<Boolean> stream on VideoListPlayActivity. accept ignores the
 * result, so subscribing with it only runs the request.
 */
package com.pelrodex.moments.main.activity;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class ResultConsumer implements Consumer<Result<Boolean>> {
    final VideoListPlayActivity activity;

    ResultConsumer(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<Boolean> and) throws Exception {

    }
}
