/*
 * Error handler for the team header request. accept does nothing, so a failed request leaves the
 * view as it was.
 */
package com.pelrodex.lol.history.presenter;

import io.reactivex.functions.Consumer;

class TeamHeaderErrorConsumer implements Consumer<Throwable> {
    final TeamInfoPresenter presenter;

    TeamHeaderErrorConsumer(TeamInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
