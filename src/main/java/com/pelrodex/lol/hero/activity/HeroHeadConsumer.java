/*
 * Passes the hero header data from a successful request to the activity's showHeroHead, which
 * displays it.
 */
package com.pelrodex.lol.hero.activity;

import com.evvenix.net.Result;
import com.pelrodex.lol.hero.entity.HeroHeadBean;

import io.reactivex.functions.Consumer;

class HeroHeadConsumer implements Consumer<Result<HeroHeadBean>> {

    final HeroTabHostActivity activity;

    HeroHeadConsumer(HeroTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<HeroHeadBean> result) throws Exception {
        // Whatever getData returns, including null, goes straight to the activity.
        activity.showHeroHead(result.getData());
    }

}
