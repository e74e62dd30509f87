package com.pelrodex.lol.activitys.activityzhuangbeimoni;

class HeroHeadErrorConsumer implements io.reactivex.a.g<Throwable> {
    final ActivityZhuangbeiMoni activity;

    HeroHeadErrorConsumer(ActivityZhuangbeiMoni activity) {
        this.activity = activity;
    }

    /**
     * Errors are ignored, and the header keeps whatever it showed before.
     */
    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
