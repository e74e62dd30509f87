/*
 * Success handler for the like request. It calls showLoading on the view unless the presenter has
 * been detached, and it never reads the returned result.
 */
package com.pelrodex.lol.history.presenter;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class TeamLikeConsumer implements Consumer<Result> {
    final TeamInfoPresenter presenter;

    TeamLikeConsumer(TeamInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result result) throws Exception {
        if (presenter.view == null) {
            return;
        }
        presenter.view.showLoading();
    }
}
