/*
 * On a successful delete response, removes the row at the position captured when the request was
 * made. The response body itself is not inspected.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class MyMessageDeleteConsumer2 implements Consumer<Result> {

    final MyMessageActivity activity;
    final int position;

    MyMessageDeleteConsumer2(MyMessageActivity a, int p) {
        activity = a;
        position = p;
    }

    @Override
    public void accept(Result response) throws Exception {
        activity.removeMessage(position);
    }
}
