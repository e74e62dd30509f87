/*
 * Error handler for VipPayActivity streams that drops the Throwable: nothing is logged or shown,
 * whether or not the activity is finishing.
 */
package com.pelrodex.home.vip.activity;

import io.reactivex.functions.Consumer;

class IgnoreErrorConsumer implements Consumer<Throwable> {

    final VipPayActivity activity;

    IgnoreErrorConsumer(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable excp) throws Exception {
        if (this.activity.isFinishing()) {
            return;
        }
    }
}
