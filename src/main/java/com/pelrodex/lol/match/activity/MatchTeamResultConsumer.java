package com.pelrodex.lol.match.activity;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

/**
 * Success handler for a BooleanBean result that discards it, so the screen does not change when
 * the call succeeds.
 */
class MatchTeamResultConsumer implements Consumer<Result<BooleanBean>> {

    final MatchTeamActivity activity;

    MatchTeamResultConsumer(MatchTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<BooleanBean> booleanBeanResult) throws Exception {

    }
}
