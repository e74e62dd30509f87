/*
 * Error handler for the like request in the post list. It shows a toast with the exception's
 * message only when the failure is an ApiException, and it ignores every other throwable.
 */
package com.pelrodex.moments.main.fragment;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class ApiErrorConsumer implements Consumer<Throwable> {
    final DynamicListFragment fragment;

    ApiErrorConsumer(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        if (e instanceof ApiException) {
            ToastUtil.showToast(((ApiException) e).getMessage());
        }
    }
}
