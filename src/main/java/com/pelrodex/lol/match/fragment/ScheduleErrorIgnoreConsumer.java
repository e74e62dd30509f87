/*
 * Error consumer that does nothing, so a failed request leaves the refresh animations and status
 * views as they were.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class ScheduleErrorIgnoreConsumer implements Consumer<Throwable> {
    final MatchTabScheduleFragment scheduleFragment;

    ScheduleErrorIgnoreConsumer(MatchTabScheduleFragment scheduleFragment) {
        this.scheduleFragment = scheduleFragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // 忽略错误
    }
}
