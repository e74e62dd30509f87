/*
 * Error handler for the entry report on VipIntroduceActivity. It accepts the failure and does
 * nothing, so the page stays unchanged.
 */
package com.pelrodex.home.vip.activity;

import io.reactivex.functions.Consumer;

class EnterReportErrorObserver implements Consumer<Throwable> {
    final VipIntroduceActivity activity;

    EnterReportErrorObserver(VipIntroduceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
