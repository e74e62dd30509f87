/*
 * Reports a failed hero list load to the search view with onError. heroes stays null, so the next
 * search tries the load again.
 */
package com.pelrodex.lol.hero.presenter;

import io.reactivex.functions.Consumer;

class HeroLoadErrorConsumer implements Consumer<Throwable> {
    final HeroSearchPresenter presenter;

    HeroLoadErrorConsumer(HeroSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if(presenter.view != null) {
            presenter.view.onError();
        }
    }
}
