/*
 * Handles a failed message-list load by showing the status view's default failure state and the
 * shared network-error prompt for this activity.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

class MyMessageListErrorConsumer implements Consumer<Throwable> {

    final MyMessageActivity activity;

    MyMessageListErrorConsumer(MyMessageActivity a) {
        activity = a;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadStatusView.showFailedDefault();
        NetworkUtil2.showNetworkError(activity);
    }
}
