/*
 * Result handler for a BooleanBean response that ignores the value, so the request's outcome has
 * no effect on the presenter or view.
 */
package com.pelrodex.news.feed.callback;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.BooleanBean;

/**
 * 空操作布尔结果消费者
 */
class NoopBooleanResultConsumer implements io.reactivex.functions.Consumer<Result<BooleanBean>> {
    final NewsHomePresenter host;

    NoopBooleanResultConsumer(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public void accept(Result<BooleanBean> booleanBeanResult) throws Exception {

    }
}
