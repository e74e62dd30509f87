/*
 * Handles the chess detail response by taking only the first bean of the result list. A missing
 * result, an empty or null list, or a null first bean shows the empty state; otherwise the status
 * views are removed and the bean is bound as skills.
 */
package com.pelrodex.zzq.chess.fragment;

import com.evvenix.net.Result;
import com.pelrodex.zzq.entity.ChessDetailBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class ChessBodyDetailConsumer implements Consumer<Result<List<ChessDetailBean>>> {

    final ChessBodyFragment fragment;

    ChessBodyDetailConsumer(ChessBodyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<List<ChessDetailBean>> result) throws Exception {
        if (result == null) {
            fragment.loadStatusView.showEmpty();
            return;
        }
        List<ChessDetailBean> data = result.getData();
        if (data == null || data.size() == 0) {
            fragment.loadStatusView.showEmpty();
            return;
        }
        // Any beans after the first are ignored.
        ChessDetailBean chessDetail = data.get(0);
        if (chessDetail == null) {
            fragment.loadStatusView.showEmpty();
            return;
        }
        fragment.loadStatusView.removeStateViews();
        fragment.bindSkill(chessDetail);
    }
}
