/*
 * Removes the message at the position captured at construction as soon as any result arrives from
 * the delete request, without checking the body.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class MyMessageDeleteConsumer implements Consumer<Result> {
    final MyMessageActivity activity;
    final int position;

    MyMessageDeleteConsumer(MyMessageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void accept(Result booleanResult) throws Exception {
        activity.removeMessage(position);
    }
}
