/*
 * Handles a failed share-image build for ChessDetailActivity. It dismisses the share dialog if it
 * is showing, then shows a toast saying the image could not be generated.
 */
package com.pelrodex.zzq.chess.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class ShareImageErrorConsumer implements Consumer<Throwable> {
    final ChessDetailActivity activity;

    ShareImageErrorConsumer(ChessDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (activity.shareDialog.isShowing()) {
            activity.shareDialog.dismiss();
        }
        ToastUtil.showToast("生成分享图片失败， 请稍后再试");
    }
}
