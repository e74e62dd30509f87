/*
 * Handles loaded game-tab data for GameTabPresenter. It writes the focused and unfocused lists
 * straight into the presenter's fields, snapshots the current selection and tells the presenter's
 * listener, if set, whether tabs were loaded or none came back.
 */
package com.pelrodex.news.games.callback;

import com.evvenix.net.Result;
import com.pelrodex.news.main.entity.AllGamesBean;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

/**
 * Callback for the result of loading all game tabs, by implementing {@link Consumer} contract.
 */
class AllGamesCallback implements Consumer<Result<AllGamesBean>> {

    final GameTabPresenter presenter;

    AllGamesCallback(GameTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<AllGamesBean> arg) throws Exception {
        if (arg == null) {
            if (this.presenter.listener != null) {
                this.presenter.listener.onTabsEmpty();
            }
            return;
        }
        AllGamesBean allGamesBean = arg.getData();
        this.presenter.focusedTabs = allGamesBean.getFocused_game();
        this.presenter.unfocusedTabs = allGamesBean.getUnfocused_game();
        // The result counts as empty only when both lists are null or size zero. One non-empty
        // list, for example zero focused and three unfocused, counts as loaded.
        if ((this.presenter.focusedTabs == null || this.presenter.focusedTabs.size() == 0)
                && (this.presenter.unfocusedTabs == null || this.presenter.unfocusedTabs.size() == 0)) {
            if (this.presenter.listener != null) {
                this.presenter.listener.onTabsEmpty();
            }
        } else {
            // updateSelectedIds iterates focusedTabs, so it must not be null when called.
            if (this.presenter.focusedTabs == null) {
                this.presenter.focusedTabs = new ArrayList<>();
            }
            this.presenter.updateSelectedIds();
            if (this.presenter.listener != null) {
                this.presenter.listener.onTabsLoaded();
            }
        }
    }
}
