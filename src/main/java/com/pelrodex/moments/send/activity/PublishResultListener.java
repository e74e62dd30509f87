/*
 * Receives the publish outcome, and both callbacks dismiss the loading dialog first. Failure code
 * 10001 opens the bind-phone dialog, and other failures toast the server message. Success toasts,
 * finishes the activity and posts a BeanSendCircleSuccess event on the default EventBus.
 */
package com.pelrodex.moments.send.activity;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.eventbus.BeanSendCircleSuccess;
import com.pelrodex.moments.publish.SendCallback;

import org.greenrobot.eventbus.EventBus;

class PublishResultListener implements SendCallback {

    final SendMomentActivity activity;

    PublishResultListener(SendMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.loadingDialog.dismiss();
        // 10001 is the one failure code that leads to phone binding instead of a toast.
        if (code == 10001) {
            activity.showBindPhoneDialog();
        } else {
            ToastUtil.showToast(activity, msg);
        }
    }

    @Override
    public void onResult(boolean result) {
        activity.loadingDialog.dismiss();
        if (result) {
            ToastUtil.showToast(activity, "发表成功");
            ActivityUtil.finishActivity(activity);
            // Subscribers to BeanSendCircleSuccess elsewhere in the app learn of the new post
            // through this event.
            EventBus.getDefault().post(new BeanSendCircleSuccess());
            if (activity.gameType.equals("blzz")) {
            } else {
            }
        } else {
            ToastUtil.showToast(activity, "发表失败");
        }
    }
}
