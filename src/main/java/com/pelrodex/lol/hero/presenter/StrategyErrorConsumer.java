/*
 * Error callback of the first strategy load; it reports onError to an attached view. Failures of
 * loadMore and refresh go to their own consumers.
 */
package com.pelrodex.lol.hero.presenter;

import io.reactivex.functions.Consumer;

class StrategyErrorConsumer implements Consumer<Throwable> {

    final HeroStrategyPresenter presenter;

    StrategyErrorConsumer(HeroStrategyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view != null) {
            presenter.view.onError();
        }
    }
}
