/*
 * Error handler that only closes the activity's progress dialog, so a failed request removes the
 * spinner but shows no message.
 */
package com.pelrodex.user.mine.activity;

import io.reactivex.functions.Consumer;

class CommentRemindErrorConsumer implements Consumer<Throwable> {
    final CommentRemindListActivity activity;

    CommentRemindErrorConsumer(CommentRemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.progressDialog.dismiss();
    }
}
