/*
 * An RxJava error consumer that discards every throwable, so an error stops at the subscription
 * with no toast or log.
 */
package com.pelrodex.user.main.ui;

class IgnoreErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final MineFragment fragment;

    IgnoreErrorConsumer(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
