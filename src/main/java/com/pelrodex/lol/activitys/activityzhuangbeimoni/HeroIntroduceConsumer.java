/*
 * Stores the hero introduction on the activity, where onPlanSaved reads its base attributes. When
 * the result fragment is already visible, it also pushes the new base attributes and refreshes the
 * stats, so the results follow a hero change.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni;

import com.evvenix.net.Result;
import com.pelrodex.lol.hero.entity.HeroIntroduceBean;

class HeroIntroduceConsumer implements io.reactivex.functions.Consumer<Result<HeroIntroduceBean>> {
    final ActivityZhuangbeiMoni activity;

    HeroIntroduceConsumer(ActivityZhuangbeiMoni activity) {
        this.activity = activity;
    }

    @Override
    public void accept(final Result<HeroIntroduceBean> heroIntroduceBeanResult) throws Exception {
        HeroIntroduceBean data = heroIntroduceBeanResult.getData();
        activity.heroIntroduce = data;

        if (activity.resultShown == 1 && activity.resultFragment != null && activity.resultFragment.isVisible()) {
            activity.resultFragment.setBaseAttribute(activity.heroIntroduce.getBase_attribute());
            activity.resultFragment.refreshStats();
        }
    }
}
