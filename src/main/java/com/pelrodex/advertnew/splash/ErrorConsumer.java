package com.pelrodex.advertnew.splash;

import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.loader.AdvertReporter;

import io.reactivex.functions.Consumer;

/**
 * A failed splash request is reported as a load failure and passed to the listener.
 */
class ErrorConsumer implements Consumer<Throwable> {

    final MobSplashAdvert owner;

    ErrorConsumer(MobSplashAdvert owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.getMessage();
        ADOneBean bean = new ADOneBean();
        bean.showLocation = 4;
        AdvertReporter.reportLoadFail(bean, owner.getPlatformName(), null);
        if (owner.listener != null) {
            owner.listener.onAdError();
        }
    }
}
