package com.pelrodex.news.feed.callback;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

/**
 * Success handler for SelectGamePresenter.commitRedDot. It holds the presenter but takes no action
 * on the result, so the response is discarded.
 */
class RedDotConsumer implements Consumer<Result<BooleanBean>> {
    final SelectGamePresenter presenter;

    RedDotConsumer(SelectGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<BooleanBean> result) throws Exception {
    }
}
