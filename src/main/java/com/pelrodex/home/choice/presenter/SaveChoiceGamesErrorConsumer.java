/*
 * Error callback for the save request; it accepts the Throwable without action or rethrow, so the
 * failure ends here.
 */
package com.pelrodex.home.choice.presenter;

import io.reactivex.functions.Consumer;

class SaveChoiceGamesErrorConsumer implements Consumer<Throwable> {
    final ChoiceGamePresenter presenter;

    SaveChoiceGamesErrorConsumer(ChoiceGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
