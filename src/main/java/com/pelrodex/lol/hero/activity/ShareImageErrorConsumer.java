/*
 * Handles a failed capture by dismissing the generating dialog; no share dialog opens and
 * shareImage keeps its earlier value.
 */
package com.pelrodex.lol.hero.activity;

import io.reactivex.functions.Consumer;

class ShareImageErrorConsumer implements Consumer<Throwable> {
    final HeroTabHostActivity activity;

    ShareImageErrorConsumer(HeroTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.generateDialog.dismiss();
    }
}
