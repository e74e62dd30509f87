/*
 * Receives a failure of the add-favorite request and takes no action, leaving the button and
 * isCollected as they were.
 */
package com.pelrodex.lol.hero.activity;

import io.reactivex.functions.Consumer;

class FavoriteAddErrorConsumer implements Consumer<Throwable> {

    final HeroTabHostActivity activity;

    FavoriteAddErrorConsumer(HeroTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }

}
