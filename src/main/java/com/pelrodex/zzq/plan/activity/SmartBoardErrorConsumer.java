/*
 * Error path for smart board network calls. The loading dialog is closed first. Only NetException,
 * ConnectException and SocketTimeoutException lead to the no-network toast; any other throwable
 * closes the dialog without a message.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.exception.NetException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

class SmartBoardErrorConsumer implements Consumer<Throwable> {
    final SmartBoardActivity activity;

    SmartBoardErrorConsumer(SmartBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingDialog.dismiss();
        if (throwable instanceof NetException || throwable instanceof ConnectException || throwable instanceof SocketTimeoutException) {
            ToastUtil.showToast("没有网络，无法更新棋盘数据，请检查网络设置");
        }
    }
}
