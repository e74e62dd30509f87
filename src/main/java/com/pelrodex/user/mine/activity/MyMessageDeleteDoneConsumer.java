/*
 * Calls removeMessage with the position stored at construction for every result the delete request
 * delivers, whatever the body says.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class MyMessageDeleteDoneConsumer implements Consumer<Result> {
    final MyMessageActivity activity;
    final int position;

    MyMessageDeleteDoneConsumer(MyMessageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void accept(Result booleanResult) throws Exception {
        activity.removeMessage(position);
    }
}
