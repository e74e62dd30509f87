/*
 * Shows the outcome of a report submission. A null result, null data or a false success flag all
 * give the same retry toast. Success shows a dialog whose button finishes the report screen
 * through ReportSuccessClickListener.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.CommonSimpleResultBean;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;

import io.reactivex.functions.Consumer;

/**
 * 举报结果展示
 */
class ReportResultConsumer implements Consumer<Result<CommonSimpleResultBean>> {
    /**
     * Used as a context for getString, and through its activity field as the host for toasts and
     * the dialog.
     */
    final ReportDetailActivity activity;

    ReportResultConsumer(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<CommonSimpleResultBean> result) throws Exception {
        // The null checks come before getData and isIs_success, so a missing body ends in the
        // toast rather than an exception.
        if (result == null) {
            ToastUtil.showToast(activity.activity, "提交失败，请稍后重新尝试");
            return;
        }
        CommonSimpleResultBean simpleResultBean = result.getData();
        if (simpleResultBean == null) {
            ToastUtil.showToast(activity.activity, "提交失败，请稍后重新尝试");
            return;
        }
        if (simpleResultBean.isIs_success()) {
            AnzoUiDialog7Fragment prizeReportSuccessDialog = new AnzoUiDialog7Fragment();
            prizeReportSuccessDialog.setTitleMessage("提交成功");
            prizeReportSuccessDialog.setContentMessage2(activity.getString(R.string.user_report_desc));
            // Not cancelable, so leaving the dialog goes through its button, and that button's
            // listener finishes the screen.
            prizeReportSuccessDialog.setCancelable(false);
            prizeReportSuccessDialog.setCloseButtonText("知道了");
            prizeReportSuccessDialog.setClickListener(new ReportSuccessClickListener(this));
            prizeReportSuccessDialog.showStyleDialog(activity.activity);
        } else {
            ToastUtil.showToast(activity.activity, "提交失败，请稍后重新尝试");
        }
    }
}
