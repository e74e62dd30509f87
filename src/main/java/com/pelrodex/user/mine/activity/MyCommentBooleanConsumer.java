/*
 * Receives a boolean result for MyCommentActivity. It returns at once when the result or its data
 * is null, so getData is only dereferenced when present.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

/**
 * 网络请求
 */
class MyCommentBooleanConsumer implements Consumer<Result<BooleanBean>> {
    final MyCommentActivity activity;

    MyCommentBooleanConsumer(final MyCommentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Result<BooleanBean> booleanResult) throws Exception {
        if (booleanResult==null||booleanResult.getData()==null)
            return ;
        boolean result=booleanResult.getData().isIs_success();
    }
}
