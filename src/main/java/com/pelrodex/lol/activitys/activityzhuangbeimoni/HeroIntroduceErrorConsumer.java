/*
 * Error handler for the hero introduction request; failures are dropped, so heroIntroduce keeps
 * its previous value or stays null.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni;

class HeroIntroduceErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final ActivityZhuangbeiMoni activity;

    HeroIntroduceErrorConsumer(ActivityZhuangbeiMoni activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
