/*
 * Error handler for LolPlanPreviewActivity. It closes the loading dialog on every error but shows
 * the no-network toast only for NetException, ConnectException or SocketTimeoutException; other
 * errors give no message.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.exception.NetException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

class LolPlanPreviewErrorConsumer implements Consumer<Throwable> {
    final LolPlanPreviewActivity activity;

    LolPlanPreviewErrorConsumer(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingDialog.dismiss();
        if (throwable instanceof NetException
            || throwable instanceof ConnectException
            || throwable instanceof SocketTimeoutException) {
            ToastUtil.showToast("没有网络，无法更新棋盘数据，请检查网络设置");
        }
    }
}
