/*
 * Error callback of the skin request. When a callback is set, it forwards the failure as onError
 * and ignores the throwable itself.
 */
package com.pelrodex.lol.hero.presenter;

import io.reactivex.functions.Consumer;

class SkinErrorConsumer implements Consumer<Throwable> {

    final HeroSkinPresenter presenter;

    SkinErrorConsumer(HeroSkinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.callback != null) {
            presenter.callback.onError();
        }
    }
}
