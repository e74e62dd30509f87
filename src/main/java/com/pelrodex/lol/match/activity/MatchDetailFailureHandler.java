/*
 * Error handler for an RxJava stream that only dismisses the activity's sending dialog. It ignores
 * the throwable and reports nothing.
 */
package com.pelrodex.lol.match.activity;

import io.reactivex.functions.Consumer;

class MatchDetailFailureHandler implements Consumer<Throwable> {

    final MatchDetailActivity activity;

    MatchDetailFailureHandler(MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.sendingDialog.dismiss();
    }
}
