/*
 * Error handler for the hero card request; it ignores the failure, so the header keeps whatever it
 * already showed.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni;

class HeroHeadErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final ActivityZhuangbeiMoni activity;

    HeroHeadErrorConsumer(ActivityZhuangbeiMoni activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
