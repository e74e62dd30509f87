/*
 * Receives the result of the task-center share report sent by HeroTabHostActivity.reportShare on
 * the main thread, and takes no action on it.
 */
package com.pelrodex.lol.hero.activity;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

class CollectResultConsumer implements Consumer<Result<BooleanBean>> {
    final HeroTabHostActivity activity;

    CollectResultConsumer(HeroTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<BooleanBean> booleanResult) throws Exception {
    }
}
