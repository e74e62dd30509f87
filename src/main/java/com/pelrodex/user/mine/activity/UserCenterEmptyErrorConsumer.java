/*
 * Takes an error from a user-center request and does nothing, which still keeps RxJava from
 * treating it as unhandled.
 */
package com.pelrodex.user.mine.activity;

import io.reactivex.functions.Consumer;

class UserCenterEmptyErrorConsumer implements Consumer<Throwable> {
    final UserCenterActivity activity;

    UserCenterEmptyErrorConsumer(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
