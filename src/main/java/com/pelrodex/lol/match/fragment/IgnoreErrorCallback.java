/*
 * Error consumer that drops every throwable, so a failed request changes nothing on the fragment.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class IgnoreErrorCallback implements Consumer<Throwable> {

    final MatchTabMatchFragment fragment;

    IgnoreErrorCallback(MatchTabMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // ignore
    }
}
