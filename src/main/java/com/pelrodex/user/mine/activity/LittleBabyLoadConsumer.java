/*
 * Receives a successful message page for LittleBabyMessageActivity. It ends the refresh animation,
 * calls removeStateViews on the status view, and passes the result and its refresh flag to
 * onDataLoaded.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.LittleBabyMsgBean;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 消息展示
 */
class LittleBabyLoadConsumer implements Consumer<Result<List<LittleBabyMsgBean>>> {
    final LittleBabyMessageActivity activity;
    /**
     * Fixed at construction, so each request needs its own consumer that records whether it was a
     * refresh.
     */
    final boolean refresh;

    LittleBabyLoadConsumer(LittleBabyMessageActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void accept(Result<List<LittleBabyMsgBean>> result) throws Exception {
        activity.refreshLayout.finishRefresh();
        activity.statusView.removeStateViews();
        activity.onDataLoaded(result, refresh);
    }
}
