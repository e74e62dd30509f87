package com.pelrodex.user.mine.activity;

import io.reactivex.functions.Consumer;

/**
 * Failure handler for the user profile request. Any error switches the page to the error view.
 */
class UserCenterErrorConsumer2 implements Consumer<Throwable> {

    final UserCenterActivity activity;

    UserCenterErrorConsumer2(UserCenterActivity a) {
        activity = a;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.statusView.showFailedDefault();
    }
}
