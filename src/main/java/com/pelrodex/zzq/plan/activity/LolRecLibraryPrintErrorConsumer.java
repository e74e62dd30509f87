/*
 * Error consumer that only prints the throwable's stack trace, showing no message and leaving the
 * screen unchanged.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class LolRecLibraryPrintErrorConsumer implements Consumer<Throwable> {
    final LolRecLibraryActivity activity;
    LolRecLibraryPrintErrorConsumer(LolRecLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
