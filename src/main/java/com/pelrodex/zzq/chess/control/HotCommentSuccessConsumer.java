/*
 * Marks the hot comment request of a reload as finished with 10001, stores the hot list and total
 * size on the controller, then calls dispatchResult.
 */
package com.pelrodex.zzq.chess.control;

import com.evvenix.net.Result;
import com.pelrodex.zzq.chess.entity.ChessHotCommentBean;

import io.reactivex.functions.Consumer;

class HotCommentSuccessConsumer implements Consumer<Result<ChessHotCommentBean>> {
    final ChessCommentController controller;

    HotCommentSuccessConsumer(ChessCommentController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Result<ChessHotCommentBean> result) throws Exception {
        this.controller.hotCommentStatus = 10001;
        if (result != null) {
            ChessHotCommentBean hotBean = result.getData();
            // With a null result or null data, both fields keep their previous values, and
            // dispatchResult still applies the under-10 check to the old totalSize.
            if (hotBean != null) {
                this.controller.hotComments = hotBean.getList();
                this.controller.totalSize = hotBean.getTotal_size();
            }
        }

        this.controller.dispatchResult();
    }
}
