/*
 * Reports a failed ring list request to the view with onError, leaving any earlier ringList in
 * place.
 */
package com.pelrodex.lol.hero.presenter;

import io.reactivex.functions.Consumer;

class RingListErrorConsumer implements Consumer<Throwable> {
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
