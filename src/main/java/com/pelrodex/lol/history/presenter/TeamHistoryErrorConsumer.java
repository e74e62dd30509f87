package com.pelrodex.lol.history.presenter;

import com.pelrodex.lol.match.view2.LoadingView;

import io.reactivex.functions.Consumer;

/**
 * Error handler for the first team history page. It ignores the throwable and shows the error
 * state with code 0 and a null second argument, unless the view is gone.
 */
class TeamHistoryErrorConsumer implements Consumer<Throwable> {
    final TeamHistoryPresenter presenter;

    TeamHistoryErrorConsumer(TeamHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        LoadingView loadingView = presenter.view;
        if (loadingView == null) {
            return;
        }
        loadingView.showError(0, null);
    }
}
