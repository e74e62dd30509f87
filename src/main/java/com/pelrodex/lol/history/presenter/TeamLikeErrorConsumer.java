/*
 * Error handler for the like request. accept ignores the throwable, so a failed like changes
 * nothing on the view.
 */
package com.pelrodex.lol.history.presenter;

import io.reactivex.functions.Consumer;

class TeamLikeErrorConsumer implements Consumer<Throwable> {
    final TeamInfoPresenter presenter;

    TeamLikeErrorConsumer(TeamInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
