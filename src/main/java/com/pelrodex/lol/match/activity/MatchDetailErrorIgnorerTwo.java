/*
 * Throwable consumer that holds the detail activity. Its accept returns without acting, so no
 * toast or state change follows an error.
 */
package com.pelrodex.lol.match.activity;

import io.reactivex.functions.Consumer;

class MatchDetailErrorIgnorerTwo implements Consumer<Throwable> {

    final MatchDetailActivity activity;

    MatchDetailErrorIgnorerTwo(MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
