/*
 * Error handler for the player screenshot stream. It only dismisses the screenshot dialog and
 * shows nothing else to the user.
 */
package com.pelrodex.lol.match.activity;

import io.reactivex.functions.Consumer;

class ShareErrorConsumer implements Consumer<Throwable> {
    final MatchPlayerDetailActivity activity;

    ShareErrorConsumer(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.screenshotDialog.dismiss();
    }
}
