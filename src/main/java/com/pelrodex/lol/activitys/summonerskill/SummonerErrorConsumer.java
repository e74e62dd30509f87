/*
 * Error callback of the summoner list request. On any failure it switches the activity's load
 * status view to the failed state, and that view carries the retry listener.
 */
package com.pelrodex.lol.activitys.summonerskill;

import io.reactivex.functions.Consumer;

class SummonerErrorConsumer implements Consumer<Throwable> {

    final SummonerListActivity activity;

    SummonerErrorConsumer(SummonerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadStatusView.showFailed();
    }
}
