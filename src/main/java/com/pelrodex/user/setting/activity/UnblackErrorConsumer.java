/*
 * Handles a failed unblock only by dismissing the loading dialog; the row's blocked flag and the
 * list stay unchanged.
 */
package com.pelrodex.user.setting.activity;

import io.reactivex.functions.Consumer;

class UnblackErrorConsumer implements Consumer<Throwable> {
    final GrayListActivity activity;

    UnblackErrorConsumer(GrayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingDialog.dismiss();
    }
}
