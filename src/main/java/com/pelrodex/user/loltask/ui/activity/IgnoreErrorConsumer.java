/*
 * Error consumer that does nothing with the throwable, so a failed stream ends with no visible
 * reaction.
 */
package com.pelrodex.user.loltask.ui.activity;

class IgnoreErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final UserTaskActivity activity;

    IgnoreErrorConsumer(UserTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
