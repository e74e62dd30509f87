/*
 * Receives the Result<Boolean> of the save request on the main thread, as ChoiceGamePresenter
 * schedules it, holding the presenter that started it.
 */
package com.pelrodex.home.choice.presenter;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class SaveChoiceGamesSuccessConsumer implements Consumer<Result<Boolean>> {
    final ChoiceGamePresenter presenter;

    SaveChoiceGamesSuccessConsumer(ChoiceGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<Boolean> result) throws Exception {

    }
}
