/*
 * Handles a successful hero card response on the main thread: stores the data in the activity's
 * heroHead field and binds it into the selected-hero header through SimulatorViewBinder.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni;

import android.view.ViewGroup;

import com.evvenix.net.Result;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.entity.HeroHeadBean;

class HeroHeadConsumer implements io.reactivex.functions.Consumer<Result<HeroHeadBean>> {
    final ActivityZhuangbeiMoni activity;

    HeroHeadConsumer(ActivityZhuangbeiMoni activity) {
        this.activity = activity;
    }

    @Override
    public void accept(final Result<HeroHeadBean> heroHeadBeanResult) throws Exception {
        activity.heroHead = heroHeadBeanResult.getData();
        SimulatorViewBinder.bindHeroBanner((ViewGroup) activity.findViewById(R.id.rlHeadSelectedHero), activity.heroHead);
    }
}
