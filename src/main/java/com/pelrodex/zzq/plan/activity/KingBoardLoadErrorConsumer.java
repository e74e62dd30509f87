/*
 * Error handler for board loads that always closes the loading dialog, then shows the no-network
 * toast only for NetException, ConnectException or SocketTimeoutException.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.exception.NetException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

class KingBoardLoadErrorConsumer implements Consumer<Throwable> {
    final KingBoardActivity activity;
    KingBoardLoadErrorConsumer(KingBoardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingDialog.dismiss();
        // Any other throwable is dropped with no message, though the dialog has already been
        // closed.
        if (throwable instanceof NetException || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException) {
            ToastUtil.showToast("没有网络，无法更新棋盘数据，请检查网络设置");
        }
    }
}
