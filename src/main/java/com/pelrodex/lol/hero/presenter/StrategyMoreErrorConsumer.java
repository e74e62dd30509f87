/*
 * Error callback of loadMore. It does nothing, so the view gets no signal and the list and lastId
 * stay as they were.
 */
package com.pelrodex.lol.hero.presenter;

import io.reactivex.functions.Consumer;

class StrategyMoreErrorConsumer implements Consumer<Throwable> {

    final HeroStrategyPresenter presenter;

    StrategyMoreErrorConsumer(HeroStrategyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
