/*
 * On a schedule result, ends refresh and load-more, clears the state views, then lets
 * handleMatchResult parse the match list.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.MatchListModelNew;

import io.reactivex.functions.Consumer;

class ScheduleResultConsumer implements Consumer<Result<MatchListModelNew>> {
    final MatchTabScheduleFragment scheduleFragment;

    ScheduleResultConsumer(MatchTabScheduleFragment scheduleFragment) {
        this.scheduleFragment = scheduleFragment;
    }

    @Override
    public void accept(Result<MatchListModelNew> result) throws Exception {
        scheduleFragment.refreshLayout.finishRefresh();
        scheduleFragment.refreshLayout.finishLoadMore();
        // State views are cleared before parsing, whatever the result holds.
        scheduleFragment.statusView.removeStateViews();
        //解析数据
        scheduleFragment.handleMatchResult(result);
    }
}
