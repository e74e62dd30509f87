/*
 * Error consumer for share image creation on the team screen. An error only dismisses
 * screenshotDialog, so no share popup appears.
 */
package com.pelrodex.lol.match.activity;

import io.reactivex.functions.Consumer;

class MatchTeamShareErrorConsumer implements Consumer<Throwable> {

    final MatchTeamActivity activity;

    MatchTeamShareErrorConsumer(MatchTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.screenshotDialog.dismiss();
    }
}
