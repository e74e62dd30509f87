/*
 * Receives a Throwable for LolMyLibraryActivity and does nothing with it, so the activity's fields
 * and views stay as they were.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class LolLibraryErrorHandler implements Consumer<Throwable> {

    final LolMyLibraryActivity activity;

    LolLibraryErrorHandler(LolMyLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
