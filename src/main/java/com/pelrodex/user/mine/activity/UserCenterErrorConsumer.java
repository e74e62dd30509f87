/*
 * An error consumer with an empty body: the error counts as handled, and the screen and dialogs
 * stay as they were.
 */
package com.pelrodex.user.mine.activity;

import io.reactivex.functions.Consumer;

class UserCenterErrorConsumer implements Consumer<Throwable> {
    final UserCenterActivity activity;

    UserCenterErrorConsumer(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
