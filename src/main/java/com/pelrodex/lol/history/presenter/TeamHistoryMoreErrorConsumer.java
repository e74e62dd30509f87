package com.pelrodex.lol.history.presenter;

import com.pelrodex.lol.match.view2.MatchHistoryView;

import io.reactivex.functions.Consumer;

/**
 * Error handler for a further team history page. It only ends the view's refresh and leaves the
 * cursor alone, so the next loadMore requests the same page again.
 */
class TeamHistoryMoreErrorConsumer implements Consumer<Throwable> {
    final TeamHistoryPresenter presenter;

    TeamHistoryMoreErrorConsumer(TeamHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        MatchHistoryView view = presenter.view;
        if (view == null) {
            return;
        }
        view.onRefreshDone();
    }
}
