/*
 * Error handler for the shield request. It disposes the request's CompositeDisposable, then shows
 * the ApiException's message when that message is non-empty. For any other error, or an empty
 * message, it shows a generic shield-failed toast.
 */
package com.pelrodex.moments.detail.view;

import android.text.TextUtils;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

class ShieldErrorConsumer implements Consumer<Throwable> {

    final TopicBLCTActivity activity;
    final CompositeDisposable disposable;

    ShieldErrorConsumer(TopicBLCTActivity activity, CompositeDisposable disposable) {
        this.activity = activity;
        this.disposable = disposable;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        disposable.dispose();
        if (throwable instanceof ApiException) {
            String msg = ((ApiException) throwable).getMessage();
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(activity, msg);
                return;
            }
        }
        ToastUtil.showToast(activity, "屏蔽失败，请稍后重试");
    }
}
