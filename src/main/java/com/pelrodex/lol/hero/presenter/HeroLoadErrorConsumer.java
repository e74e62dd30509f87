package com.pelrodex.lol.hero.presenter;

import io.reactivex.a.g;

class HeroLoadErrorConsumer implements g<Throwable> {
    final HeroSearchPresenter presenter;

    HeroLoadErrorConsumer(HeroSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
