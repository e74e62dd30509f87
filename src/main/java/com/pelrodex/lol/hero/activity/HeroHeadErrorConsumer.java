/*
 * When the hero header request fails, hides the activity's banner action view, since there is no
 * header to act on.
 */
package com.pelrodex.lol.hero.activity;

import android.view.View;

import io.reactivex.functions.Consumer;

class HeroHeadErrorConsumer implements Consumer<Throwable> {

    final HeroTabHostActivity activity;

    HeroHeadErrorConsumer(HeroTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.bannerAction.setVisibility(View.GONE);
    }

}
