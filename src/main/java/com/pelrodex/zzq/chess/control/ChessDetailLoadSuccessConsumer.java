/*
 * Handles a detail list response for ChessListPresenter, but only when notifyOnEmpty is set; when
 * it is false, no branch does anything. With the flag set, a non-empty list replaces allDetails
 * and applyFilter runs. A null result goes to onResult(false), provided a resultListener is set.
 */
package com.pelrodex.zzq.chess.control;

import com.evvenix.net.Result;
import com.pelrodex.zzq.entity.ChessDetailBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class ChessDetailLoadSuccessConsumer implements Consumer<Result<List<ChessDetailBean>>> {
    /**
     * When false, every branch is skipped and the response is discarded.
     */
    final boolean notifyOnEmpty;
    final ChessListPresenter controller;

    ChessDetailLoadSuccessConsumer(ChessListPresenter controller, boolean notifyOnEmpty) {
        this.controller = controller;
        this.notifyOnEmpty = notifyOnEmpty;
    }

    @Override
    public void accept(Result<List<ChessDetailBean>> result) throws Exception {
        // A null result is handled the same way as empty data.
        if (result == null) {
            if (this.notifyOnEmpty && this.controller.resultListener != null) {
                this.controller.resultListener.onResult(false);
            }

        } else {
            List<ChessDetailBean> details = result.getData();
            // Only a non-empty list replaces allDetails. A null or empty result reports
            // onResult(false) when a listener is set.
            if (details != null && !details.isEmpty()) {
                if (this.notifyOnEmpty) {
                    // The received list reference is stored first, so that applyFilter then works
                    // from the new data.
                    this.controller.allDetails = details;
                    this.controller.applyFilter();
                }

            } else {
                if (this.notifyOnEmpty && this.controller.resultListener != null) {
                    this.controller.resultListener.onResult(false);
                }

            }
        }
    }
}
