/*
 * Error callback for the user task screen with an empty body, so each error it receives is ignored
 * without any log or UI change.
 */
package com.pelrodex.user.loltask.ui.activity;

import io.reactivex.functions.Consumer;

class UserTaskSilentErrorConsumer implements Consumer<Throwable> {
    final UserTaskActivity activity;

    UserTaskSilentErrorConsumer(UserTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
