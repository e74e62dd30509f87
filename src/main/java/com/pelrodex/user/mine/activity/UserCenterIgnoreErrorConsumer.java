/*
 * Error handler that ignores every failure, leaving the user center screen as it was with no
 * message.
 */
package com.pelrodex.user.mine.activity;

import io.reactivex.functions.Consumer;

class UserCenterIgnoreErrorConsumer implements Consumer<Throwable> {

    final UserCenterActivity activity;

    UserCenterIgnoreErrorConsumer(UserCenterActivity a) {
        activity = a;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
