/*
 * Shows the no-network toast when the error is a NetException, ConnectException or
 * SocketTimeoutException, and ignores every other throwable.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.exception.NetException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

class KingBoardNetworkErrorConsumer implements Consumer<Throwable> {
    final KingBoardActivity activity;
    KingBoardNetworkErrorConsumer(KingBoardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Throwable throwable) throws Exception {
        // Unlike the load error handler, this touches no dialog, so any loading dialog stays as it
        // was.
        if (throwable instanceof NetException || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException) {
            ToastUtil.showToast("没有网络，无法更新棋盘数据，请检查网络设置");
        }
    }
}
