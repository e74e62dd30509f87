/*
 * Error handler that discards failures of a feedback request whose outcome the screen doesn't
 * need.
 */
package com.pelrodex.user.setting.activity;

import io.reactivex.functions.Consumer;

class FeedBackIgnoreErrorConsumer implements Consumer<Throwable> {

    final FeedBackActivity feedBackActivity;
    FeedBackIgnoreErrorConsumer(FeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    /**
     * Supplying any onError consumer keeps RxJava from raising OnErrorNotImplementedException.
     */
    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
