/*
 * Receives a fetched hero on the main thread, stores it as the view's hero and redraws the name
 * and picture; once hero is set, the equipment buttons open the plan list.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activityequipcompare;

import com.evvenix.net.Result;
import com.pelrodex.lol.hero.entity.HeroIntroduceBean;

import io.reactivex.functions.Consumer;

class HeroIntroduceConsumer implements Consumer<Result<HeroIntroduceBean>> {
    final EquipCompareView compareView;

    HeroIntroduceConsumer(EquipCompareView compareView) {
        this.compareView = compareView;
    }

    @Override
    public void accept(Result<HeroIntroduceBean> result) throws Exception {
        HeroIntroduceBean hero = result.getData();
        // If the result holds no data, hero stays null and updateHeroView changes nothing.
        this.compareView.hero = hero;
        this.compareView.updateHeroView();
    }
}
