/*
 * RxJava error handler that ignores the Throwable and switches the detail activity's status view
 * to its default failure display, doing nothing when that field is null.
 */
package com.pelrodex.user.personalhome.activity;

import io.reactivex.functions.Consumer;

class ErrorStatusConsumer implements Consumer<Throwable> {

    final GamingInformationDetailActivity activity;

    ErrorStatusConsumer(GamingInformationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (this.activity.mStatusView != null) {
            this.activity.mStatusView.showFailedDefault();
        }
    }
}
