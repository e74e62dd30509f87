package com.pelrodex.news.games.callback;

import io.reactivex.functions.Consumer;

/**
 * A callback which does nothing on error handling. Pure NOOP when error occurred.
 */
class NoopErrorCallback implements Consumer<Throwable> {
    final GameTabPresenter presenter;
    NoopErrorCallback(GameTabPresenter presenter) {
        this.presenter = presenter;
    }
    /**
     * Commit errors are swallowed; the recorded selection is left unchanged, so the change stays
     * pending.
     */
    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
