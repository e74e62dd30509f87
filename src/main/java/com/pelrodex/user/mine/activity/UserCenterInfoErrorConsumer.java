/*
 * Shows the status view's default failure state when the user profile request fails; no retry or
 * message is triggered here.
 */
package com.pelrodex.user.mine.activity;

import io.reactivex.functions.Consumer;

class UserCenterInfoErrorConsumer implements Consumer<Throwable> {

    final UserCenterActivity activity;

    UserCenterInfoErrorConsumer(UserCenterActivity a) {
        activity = a;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.statusView.showFailedDefault();
    }
}
