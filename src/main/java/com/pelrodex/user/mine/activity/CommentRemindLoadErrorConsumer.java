/*
 * Load error handler that closes the progress dialog and nothing else, so the list and the refresh
 * layout stay as they were.
 */
package com.pelrodex.user.mine.activity;

import io.reactivex.functions.Consumer;

class CommentRemindLoadErrorConsumer implements Consumer<Throwable> {
    final CommentRemindListActivity activity;

    CommentRemindLoadErrorConsumer(CommentRemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.progressDialog.dismiss();
    }
}
