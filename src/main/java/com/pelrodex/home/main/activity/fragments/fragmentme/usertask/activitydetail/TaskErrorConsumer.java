/*
 * Error handler for receiving a task. It hides the loading dialog, then shows a toast with a fixed
 * message for three API error codes: 50007, 50008 and 50009. Any other code, and any error that is
 * not an ApiException, ends without a message.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class TaskErrorConsumer implements Consumer<Throwable>  {
    final ActivityNewTaskDetail activity;

    TaskErrorConsumer(ActivityNewTaskDetail activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (throwable instanceof ApiException) {
            String msg;
            int code = ((ApiException) throwable).getErrorCode();
            // Each code maps to one fixed message, and the final else returns before the toast, so
            // a new code needs its own branch here to be shown.
            if (code == 50007) {
                msg = "余量为0";
            } else if (code == 50008) {
                msg = "该设备已领取该任务";
            } else if (code == 50009) {
                msg = "该用户以领取该任务";
            } else {
                return;
            }
            ToastUtil.showToast(msg);
        }
    }
}
