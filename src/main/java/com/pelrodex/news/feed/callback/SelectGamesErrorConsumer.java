/*
 * Error handler for commitSelectedGames that does nothing, so a failed commit notifies neither the
 * view nor EventDispatcher.
 */
package com.pelrodex.news.feed.callback;

import io.reactivex.functions.Consumer;

class SelectGamesErrorConsumer implements Consumer<Throwable> {
    final SelectGamePresenter presenter;

    SelectGamesErrorConsumer(SelectGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
