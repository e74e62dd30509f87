/*
 * Error consumer for share image creation on the rune screen. An error only dismisses the loading
 * dialog, so no share dialog opens.
 */
package com.pelrodex.lol.match.activity;

import io.reactivex.functions.Consumer;

class MatchRuneShareErrorConsumer implements Consumer<Throwable> {

    final MatchRuneDetailActivity activity;

    MatchRuneShareErrorConsumer(MatchRuneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingDialog.dismiss();
    }
}
