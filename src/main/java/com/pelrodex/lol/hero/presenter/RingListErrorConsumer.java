package com.pelrodex.lol.hero.presenter;

import io.reactivex.a.g;

class RingListErrorConsumer implements g<Throwable> {
    final HeroRingPresenter presenter;

    RingListErrorConsumer(HeroRingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view != null) {
            presenter.view.onError();
        }
    }
}
