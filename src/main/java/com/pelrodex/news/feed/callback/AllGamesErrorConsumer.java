/*
 * On a failed all-games request, reports "no selected games" only when no stored selection has
 * already set gamesSelected.
 */
package com.pelrodex.news.feed.callback;

import io.reactivex.functions.Consumer;

class AllGamesErrorConsumer implements Consumer<Throwable> {
    final SelectGamePresenter presenter;

    AllGamesErrorConsumer(SelectGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (!presenter.gamesSelected && presenter.view != null) {
            presenter.view.onHasSelectedGames(false);
        }
    }
}
