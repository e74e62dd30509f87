/*
 * Error handler for the membership state request on VipIntroduceActivity. It does nothing, so
 * vipInfo and the header keep their current values.
 */
package com.pelrodex.home.vip.activity;

import io.reactivex.functions.Consumer;

class VipStateErrorObserver implements Consumer<Throwable> {

    final VipIntroduceActivity activity;

    VipStateErrorObserver(VipIntroduceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
