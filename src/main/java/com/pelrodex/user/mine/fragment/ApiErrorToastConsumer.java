/*
 * Error callback for MyDynamicFragment requests that shows the exception's message as a toast, but
 * only when the failure is an ApiException; any other throwable is dropped without feedback.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class ApiErrorToastConsumer implements Consumer<Throwable> {

    ApiErrorToastConsumer(MyDynamicFragment fragment) {
        this.fragment = fragment;
    }

    final MyDynamicFragment fragment;

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof ApiException) {
            String msg = ((ApiException) throwable).getMessage();
            ToastUtil.showToast(msg);
        }
    }
}
