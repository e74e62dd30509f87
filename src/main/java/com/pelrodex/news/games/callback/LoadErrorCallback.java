package com.pelrodex.news.games.callback;

import io.reactivex.functions.Consumer;

/**
 * Callback for load errors when loading all game tabs, by implementing {@link Consumer} contract.
 */
class LoadErrorCallback implements Consumer<Throwable> {

    final GameTabPresenter presenter;

    LoadErrorCallback(GameTabPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Every load error is reported as a failure; the throwable itself is not passed on.
     */
    @Override
    public void accept(Throwable arg) throws Exception {
        if (this.presenter.listener != null) {
            this.presenter.listener.onLoadFailed();
        }
    }
}
