/*
 * Handles a failed message load for LittleBabyMessageActivity. It ends pull-to-refresh with a
 * failed flag, shows the default failure view and runs NetworkUtil2's network check against the
 * activity.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

class LittleBabyErrorConsumer implements Consumer<Throwable> {
    final LittleBabyMessageActivity activity;

    LittleBabyErrorConsumer(LittleBabyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        activity.refreshLayout.finishRefresh(false);
        activity.statusView.showFailedDefault();
        NetworkUtil2.isNetworkAvailable(activity);
    }
}
