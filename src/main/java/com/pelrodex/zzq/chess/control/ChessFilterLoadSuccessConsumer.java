/*
 * Stores the quality, race and occupation lists from a filter response in ChessListPresenter and,
 * when notifyOnEmpty is set, applies the filter again. updateIndexes runs first only when the
 * three-list check passes. A null result, null data or a failed check goes straight to
 * applyFilter. With notifyOnEmpty false, the lists from non-null data are still stored, but no
 * presenter method is called.
 */
package com.pelrodex.zzq.chess.control;

import com.evvenix.net.Result;
import com.pelrodex.zzq.chess.entity.ChessFilterBean;

import io.reactivex.functions.Consumer;

class ChessFilterLoadSuccessConsumer implements Consumer<Result<ChessFilterBean>> {
    final boolean notifyOnEmpty;
    final ChessListPresenter controller;

    ChessFilterLoadSuccessConsumer(ChessListPresenter controller, boolean notifyOnEmpty) {
        this.controller = controller;
        this.notifyOnEmpty = notifyOnEmpty;
    }

    @Override
    public void accept(Result<ChessFilterBean> result) throws Exception {
        if (result == null) {
            if (this.notifyOnEmpty) {
                this.controller.applyFilter();
            }

        } else {
            ChessFilterBean filterBean = result.getData();
            if (filterBean == null) {
                if (this.notifyOnEmpty) {
                    this.controller.applyFilter();
                }

            } else {
                // Assigned before the check, so the new lists replace the old ones even when the
                // check fails.
                this.controller.qualityList = filterBean.getQuality();
                this.controller.raceList = filterBean.getRace();
                this.controller.occupationList = filterBean.getOccupation();
                // Only this check decides whether updateIndexes runs before applyFilter.
                if (this.controller.qualityList != null && (!this.controller.qualityList.isEmpty() || this.controller.raceList != null) && (!this.controller.raceList.isEmpty() || this.controller.occupationList != null) && !this.controller.occupationList.isEmpty()) {
                    if (this.notifyOnEmpty) {
                        this.controller.updateIndexes();
                        this.controller.applyFilter();
                    }
                } else if (this.notifyOnEmpty) {
                    this.controller.applyFilter();
                }

            }
        }
    }
}
