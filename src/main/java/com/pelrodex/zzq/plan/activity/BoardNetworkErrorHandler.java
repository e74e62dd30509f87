/*
 * Error consumer for board data requests: it always hides the loading dialog and shows the
 * no-network toast only for network-type failures.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.exception.NetException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

class BoardNetworkErrorHandler implements Consumer<Throwable> {
    final LolBoardActivity activity;

    BoardNetworkErrorHandler(LolBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingDialog.dismiss();
        // Only these three exception types count as no network; any other Throwable closes the
        // dialog with no message.
        if (throwable instanceof NetException || throwable instanceof ConnectException || throwable instanceof SocketTimeoutException) {
            ToastUtil.showToast("没有网络，无法更新棋盘数据，请检查网络设置");
        }
    }
}
