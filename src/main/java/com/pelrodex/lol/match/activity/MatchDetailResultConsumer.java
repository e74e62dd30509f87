package com.pelrodex.lol.match.activity;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.MatchDetailBean;

import io.reactivex.functions.Consumer;

class MatchDetailResultConsumer implements Consumer<Result<MatchDetailBean>> {


    final MatchDetailActivity activity;

    MatchDetailResultConsumer(MatchDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the state views before drawing. getData() is passed on unchecked, so applyMatchDetail
     * gets whatever the result holds.
     */
    @Override
    public void accept(Result<MatchDetailBean> stringResult) throws Exception {
        activity.loadStatusView.removeStateViews();
        activity.applyMatchDetail(stringResult.getData());
    }
}
