/*
 * Success handler for the shield request. It disposes the request's CompositeDisposable and treats
 * a null result, null data or is_success false as failure, showing a failure toast. On success it
 * shows a success toast, returns RESULT_OK with can_shield true and finishes the activity.
 */
package com.pelrodex.moments.detail.view;

import android.app.Activity;
import android.content.Intent;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

class ShieldResultConsumer implements Consumer<Result<BooleanBean>> {

    final TopicBLCTActivity activity;
    final CompositeDisposable disposable;

    ShieldResultConsumer(TopicBLCTActivity activity, CompositeDisposable disposable) {
        this.activity = activity;
        this.disposable = disposable;
    }

    @Override
    public void accept(Result<BooleanBean> result) throws Exception {
        disposable.dispose();
        if (result == null) {
            ToastUtil.showToast(activity, "屏蔽失败，请稍后重试");
            return;
        }
        BooleanBean bean = result.getData();
        if (bean == null) {
            ToastUtil.showToast(activity, "屏蔽失败，请稍后重试");
            return;
        }
        if (!bean.isIs_success()) {
            ToastUtil.showToast(activity, "屏蔽失败，请稍后重试");
        } else {
            ToastUtil.showToast(activity, "屏蔽成功");
            // can_shield true is placed on the result Intent, so whoever started this activity for
            // a result receives it with RESULT_OK.
            Intent data = new Intent();
            data.putExtra("can_shield", true);
            activity.setResult(Activity.RESULT_OK, data);
            ActivityUtil.finishActivity(activity);
        }
    }
}
