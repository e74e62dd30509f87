/*
 * Prints the throwable's stack trace and nothing else, so a failure routed here leaves the
 * activity's screen unchanged.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask;

import io.reactivex.functions.Consumer;

class ErrorLogConsumer implements Consumer<Throwable> {

    final ActivityUserTask activity;

    ErrorLogConsumer(ActivityUserTask activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
