/*
 * Error path of the board share-image stream. Any throwable only closes the screenshot dialog, and
 * no message is shown to the user.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class LolBoardShareErrorConsumer implements Consumer<Throwable> {
    final BoardDataLoader shareHolder;

    LolBoardShareErrorConsumer(BoardDataLoader shareHolder) {
        this.shareHolder = shareHolder;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        shareHolder.activity.screenshotDialog.dismiss();
    }
}
