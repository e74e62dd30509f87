package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

/**
 * Removes the row at the stored position after success. The result content is not read.
 */
class MessageRefreshConsumer implements Consumer<Result> {
    final MyMessageActivity activity;
    final int position;

    MessageRefreshConsumer(MyMessageActivity activity, int i2) {
        this.activity = activity;
        this.position = i2;
    }

    @Override
    public void accept(Result result) throws Exception {
        this.activity.removeMessage(this.position);
    }
}
