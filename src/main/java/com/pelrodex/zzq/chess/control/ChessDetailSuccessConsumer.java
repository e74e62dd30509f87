/*
 * Handles a detail list response for ChessListPresenter by telling loadChessList whether it
 * failed. It passes true for a null result or a null or empty list, and false when data arrived.
 */
package com.pelrodex.zzq.chess.control;

import com.evvenix.net.Result;
import com.pelrodex.zzq.entity.ChessDetailBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class ChessDetailSuccessConsumer implements Consumer<Result<List<ChessDetailBean>>> {
    final ChessListPresenter controller;

    ChessDetailSuccessConsumer(ChessListPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Result<List<ChessDetailBean>> result) throws Exception {
        if (result == null) {
            this.controller.loadChessList(true);
        } else {
            List<ChessDetailBean> details = result.getData();
            if (details != null && !details.isEmpty()) {
                // loadChessList(false) runs before allDetails is replaced and before the filter is
                // applied again.
                this.controller.loadChessList(false);
                this.controller.allDetails = details;
                this.controller.applyFilter();
            } else {
                this.controller.loadChessList(true);
            }
        }
    }
}
