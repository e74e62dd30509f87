/*
 * Error handler for the goods-list load. It prints the stack trace and, unless the activity is
 * finishing, switches goodsLayout to its network-error state.
 */
package com.pelrodex.home.vip.activity;

import io.reactivex.functions.Consumer;

class LoadErrorConsumer implements Consumer<Throwable> {
    final VipPayActivity activity;

    LoadErrorConsumer(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable ex) throws Exception {
        ex.printStackTrace();
        // Returning here keeps the handler from touching the views of an activity that is being
        // torn down.
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.goodsLayout.showNetwork();
    }
}
