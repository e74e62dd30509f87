/*
 * Passes a failed keyword search to the view as onError, leaving allHeroes with the previous
 * search's matches.
 */
package com.pelrodex.lol.hero.presenter;

import io.reactivex.functions.Consumer;

class HeroSearchErrorConsumer implements Consumer<Throwable> {
    final HeroSearchPresenter presenter;

    HeroSearchErrorConsumer(HeroSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if(presenter.view != null) {
            presenter.view.onError();
        }
    }
}
