/*
 * Error consumer that discards every throwable and leaves the recommended-library screen
 * unchanged.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class LolRecLibraryIgnoreErrorConsumer implements Consumer<Throwable> {
    final LolRecLibraryActivity activity;
    LolRecLibraryIgnoreErrorConsumer(LolRecLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
