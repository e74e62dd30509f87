/*
 * Error handler for the match-area screenshot stream. Its only job is to dismiss the loading
 * dialog, so the screen is not left blocked.
 */
package com.pelrodex.lol.match.activity;

import io.reactivex.functions.Consumer;

class MatchAreaErrorConsumer implements Consumer<Throwable> {
    final MatchAreaActivity activity;

    MatchAreaErrorConsumer(MatchAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // 截图失败
        activity.loadingDialog.dismiss();
    }
}
