/*
 * Handles the all-games response for SelectGamePresenter. It stores the returned focused games as
 * the presenter's selectedTabs, tells the view whether any exist, and saves them when there are
 * some. A "none selected" report is made only while gamesSelected is false, so a selection already
 * loaded from the local store is not contradicted.
 */
package com.pelrodex.news.feed.callback;

import com.evvenix.net.Result;
import com.pelrodex.news.main.entity.AllGamesBean;

import io.reactivex.functions.Consumer;

class AllGamesConsumer implements Consumer<Result<AllGamesBean>> {
    final SelectGamePresenter presenter;

    AllGamesConsumer(SelectGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<AllGamesBean> result) throws Exception {
        if (result == null) {
            if (!presenter.gamesSelected && presenter.view != null) {
                presenter.view.onHasSelectedGames(false);
            }
            return;
        }
        AllGamesBean data = result.getData();
        // This overwrites any selection that loadGameTabs rebuilt from the local store.
        presenter.selectedTabs = data.getFocused_game();
        if (presenter.selectedTabs == null ||
                presenter.selectedTabs.size() == 0) {
            if (!presenter.gamesSelected && presenter.view != null) {
                presenter.view.onHasSelectedGames(false);
            }
        } else {
            if (presenter.view != null) {
                presenter.view.onHasSelectedGames(true);
            }
            // Saving runs on a background Flowable, after the view has already been told.
            presenter.saveSelectedGames();
        }
    }
}
