/*
 * Error handler for CollectionDynamicFragment requests: only ApiException messages are shown as a
 * toast, and any other Throwable is dropped without feedback.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class CollectionDynamicErrorConsumer implements Consumer<Throwable> {
    final CollectionDynamicFragment fragment;

    CollectionDynamicErrorConsumer(CollectionDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        if (e instanceof ApiException) {
            ToastUtil.showToast(((ApiException) e).getMessage());
        }
    }
}
