package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

/**
 * Removes the row at the stored position once the request succeeds.
 */
class MessageReloadConsumer implements Consumer<Result> {
    final MyMessageActivity activity;
    final int position;

    MessageReloadConsumer(MyMessageActivity activity, int i2) {
        this.activity = activity;
        this.position = i2;
    }

    @Override
    public void accept(Result result) throws Exception {
        // The result content is ignored; the request completing is what triggers it.
        this.activity.removeMessage(this.position);
    }
}
