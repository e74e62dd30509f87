package com.pelrodex.news.feed.callback;

import io.reactivex.functions.Consumer;

/**
 * Error handler for commitRedDot. It does nothing, so a failed commit ends the stream quietly.
 */
class RedDotErrorConsumer implements Consumer<Throwable> {
    final SelectGamePresenter presenter;

    RedDotErrorConsumer(SelectGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
