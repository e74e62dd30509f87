/*
 * Error callback of the hero id request. Like an empty id result, it sets the presenter's loading
 * flag and signals onComplete to any attached view.
 */
package com.pelrodex.lol.hero.presenter;

import io.reactivex.functions.Consumer;

class HeroIdsErrorConsumer implements Consumer<Throwable> {

    final HeroFilterPresenter presenter;

    HeroIdsErrorConsumer(HeroFilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception{
        presenter.loading = true;
        if (presenter.view != null) {
            presenter.view.onComplete();
        }
    }
}
