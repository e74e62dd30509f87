/*
 * Handles the outcome of building the share image. The dialog is dismissed first whatever the
 * outcome. A false value then shows a failure toast, while true opens the share dialog through
 * showShareDialog.
 */
package com.pelrodex.zzq.chess.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class ShareImageResultConsumer implements Consumer<Boolean> {
    final ChessDetailActivity activity;

    ShareImageResultConsumer(ChessDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        if (activity.shareDialog.isShowing()) {
            activity.shareDialog.dismiss();
        }
        if (!aBoolean) {
            ToastUtil.showToast("生成分享图片失败， 请稍后再试");
            return;
        }
        activity.showShareDialog();
    }
}
