/*
 * Once the delete request delivers a result on its success path, this removes the message at the
 * position captured at construction; the result body is never read.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class MyMessageDeleteAckConsumer implements Consumer<Result> {
    final MyMessageActivity activity;
    final int position;

    MyMessageDeleteAckConsumer(MyMessageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void accept(Result booleanResult) throws Exception {
        activity.removeMessage(position);
    }
}
