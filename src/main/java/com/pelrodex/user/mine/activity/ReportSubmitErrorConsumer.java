/*
 * Turns a failed report submission into user feedback. A NetException gives a network toast. An
 * ApiException with code 20006 gives a non-cancelable dialog that shows the server's message and
 * closes the screen from its button. Every other error gives the generic retry toast.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.exception.ApiException;
import com.evvenix.net.exception.NetException;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;

import io.reactivex.functions.Consumer;

/**
 * 结果展示
 */
class ReportSubmitErrorConsumer implements Consumer<Throwable> {
    final ReportDetailActivity activity;

    ReportSubmitErrorConsumer(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof NetException) {
            ToastUtil.showToast(activity.activity, "网络不给力，请检查网络设置");
            return;
        }
        if (throwable instanceof ApiException) {
            ApiException exception = (ApiException) throwable;
            // Only this code shows the server's own message and ends the screen; any other
            // ApiException code falls through to the generic toast below.
            if (20006 == exception.getErrorCode()) {
                AnzoUiDialog7Fragment dialog7Fragment = new AnzoUiDialog7Fragment();
                dialog7Fragment.setTitleMessage("提交失败");
                dialog7Fragment.setContentMessage2(exception.getMessage());
                dialog7Fragment.setCancelable(false);
                dialog7Fragment.setCloseButtonText("知道了");
                // Passes this consumer, so the listener can reach the Activity through its
                // activity field.
                dialog7Fragment.setClickListener(new ReportErrorDialogClickListener(ReportSubmitErrorConsumer.this));
                dialog7Fragment.showStyleDialog(activity.activity);
                return;
            }
        }
        ToastUtil.showToast(activity.activity, "提交失败，请稍后重新尝试");
    }
}
