/*
 * Error handler for the hero fetch in EquipCompareView.loadHero; it ignores the error, so hero
 * stays null and the previous hero display stays on screen.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activityequipcompare;

import io.reactivex.functions.Consumer;

class HeroErrorConsumer implements Consumer<Throwable> {
    final EquipCompareView compareView;

    HeroErrorConsumer(EquipCompareView compareView) {
        this.compareView = compareView;
    }

    @Override
    public void accept(Throwable error) throws Exception {
    }
}
