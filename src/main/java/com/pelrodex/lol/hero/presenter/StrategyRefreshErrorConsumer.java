/*
 * Error callback of refresh. It does nothing, so the view gets no signal and the current
 * strategies stay, though refresh has already set lastId to "0".
 */
package com.pelrodex.lol.hero.presenter;

import io.reactivex.functions.Consumer;

class StrategyRefreshErrorConsumer implements Consumer<Throwable> {

    final HeroStrategyPresenter presenter;

    StrategyRefreshErrorConsumer(HeroStrategyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
