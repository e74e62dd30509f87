/*
 * Error callback for the user task screen whose body is empty, so each error passed to it is
 * dropped without logging or a UI change.
 */
package com.pelrodex.user.loltask.ui.activity;

import io.reactivex.functions.Consumer;

class UserTaskErrorConsumer implements Consumer<Throwable> {
    final UserTaskActivity activity;

    UserTaskErrorConsumer(UserTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
