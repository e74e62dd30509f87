/*
 * Error consumer that discards every throwable and leaves the screen and its state untouched.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class LolMyLibraryIgnoreErrorConsumer implements Consumer<Throwable> {
    final LolMyLibraryActivity activity;
    LolMyLibraryIgnoreErrorConsumer(LolMyLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
