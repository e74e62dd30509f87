/*
 * RxJava error handler that discards every Throwable, so a failing stream it is given ends with no
 * visible change.
 */
package com.pelrodex.user.personalhome.activity;

import io.reactivex.functions.Consumer;

class IgnoreErrorConsumer implements Consumer<Throwable> {

    final GamingInformationDetailActivity activity;

    IgnoreErrorConsumer(GamingInformationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
