/*
 * Error callback of the all-heroes request for HeroFilterPresenter. It reports onError to the view
 * when one is attached and otherwise does nothing.
 */
package com.pelrodex.lol.hero.presenter;

import io.reactivex.functions.Consumer;

class AllHeroErrorConsumer implements Consumer<Throwable> {

    final HeroFilterPresenter presenter;

    AllHeroErrorConsumer(HeroFilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception{
        if (presenter.view != null) {
            presenter.view.onError();
        }
    }
}
