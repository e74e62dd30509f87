/*
 * Success path of the message load: stops the refresh animation, removes any state overlay from
 * the status view, then passes the result and the refresh flag to handleResult.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.SubmissionNoticeBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class BrawlStarMessageLoadConsumer implements Consumer<Result<List<SubmissionNoticeBean>>> {
    final BrawlStarMessageActivity activity;
    /**
     * The refresh flag is fixed when the consumer is built, so each load needs its own instance.
     */
    final boolean refresh;

    BrawlStarMessageLoadConsumer(BrawlStarMessageActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void accept(Result<List<SubmissionNoticeBean>> result) throws Exception {
        activity.refreshLayout.finishRefresh();
        activity.statusView.removeStateViews();
        activity.handleResult(result,refresh);
    }
}
