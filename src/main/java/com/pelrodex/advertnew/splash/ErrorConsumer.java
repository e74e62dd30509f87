package com.pelrodex.advertnew.splash;

import com.pelrodex.advertnew.ADOneBean;

import io.reactivex.functions.Consumer;

/**
 * Absorbs the throwable: nothing is reported or rethrown, and the bean is not used.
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
    }
}
