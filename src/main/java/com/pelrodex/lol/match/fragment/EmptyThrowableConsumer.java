/*
 * Error handler that takes a Throwable and does nothing with it, so a failed stream ends with no
 * change to the UI.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class EmptyThrowableConsumer implements Consumer<Throwable> {

    private final MatchTabMatchFragment fragment;

    EmptyThrowableConsumer(MatchTabMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
