/*
 * Error handler for HeroTabHostActivity.reportShare; it ignores every failure, so a failed report
 * shows nothing to the user.
 */
package com.pelrodex.lol.hero.activity;

import io.reactivex.functions.Consumer;

class NoOpErrorConsumer implements Consumer<Throwable> {
    final HeroTabHostActivity activity;

    NoOpErrorConsumer(HeroTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
