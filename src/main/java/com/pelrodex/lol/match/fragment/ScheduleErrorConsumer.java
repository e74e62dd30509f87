/*
 * On a failed schedule request, ends both the refresh and load-more animations and shows the
 * default failure view.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

/**
 * 数据请求失败
 */
class ScheduleErrorConsumer implements Consumer<Throwable> {
    final MatchTabScheduleFragment scheduleFragment;

    ScheduleErrorConsumer(MatchTabScheduleFragment scheduleFragment) {
        this.scheduleFragment = scheduleFragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        //数据加载失败
        scheduleFragment.refreshLayout.finishRefresh();
        // Finishing both covers whichever gesture started the request.
        scheduleFragment.refreshLayout.finishLoadMore();
        scheduleFragment.statusView.showFailedDefault();
    }
}
