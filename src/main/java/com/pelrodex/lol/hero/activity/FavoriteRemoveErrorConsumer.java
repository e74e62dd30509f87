/*
 * Receives a failure of the remove-favorite request and takes no action, leaving the button and
 * isCollected unchanged.
 */
package com.pelrodex.lol.hero.activity;

import io.reactivex.functions.Consumer;

class FavoriteRemoveErrorConsumer implements Consumer<Throwable> {

    final HeroTabHostActivity activity;

    FavoriteRemoveErrorConsumer(HeroTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }

}
