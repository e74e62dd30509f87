/*
 * Stores the three filter lists from a response in ChessListPresenter. When they pass the check,
 * it runs updateIndexes and then applyFilter. Every outcome ends in loadFilters, which gets true
 * unless that check passed.
 */
package com.pelrodex.zzq.chess.control;

import com.evvenix.net.Result;
import com.pelrodex.zzq.chess.entity.ChessFilterBean;

import io.reactivex.functions.Consumer;

class ChessFilterSuccessConsumer implements Consumer<Result<ChessFilterBean>> {
    final ChessListPresenter controller;

    ChessFilterSuccessConsumer(ChessListPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Result<ChessFilterBean> result) throws Exception {
        // Starts as a failure, so a null result, null data or a failed check all end in
        // loadFilters(true).
        boolean failed = true;
        if (result != null) {
            ChessFilterBean filterBean = result.getData();
            if (filterBean != null) {
                this.controller.qualityList = filterBean.getQuality();
                this.controller.raceList = filterBean.getRace();
                this.controller.occupationList = filterBean.getOccupation();
                if (this.controller.qualityList != null && (!this.controller.qualityList.isEmpty() || this.controller.raceList != null) && (!this.controller.raceList.isEmpty() || this.controller.occupationList != null) && !this.controller.occupationList.isEmpty()) {
                    failed = false;
                    this.controller.updateIndexes();
                    this.controller.applyFilter();
                }
            }
        }

        // Called last, after any applyFilter, so the presenter learns the outcome only once the
        // lists are stored.
        this.controller.loadFilters(failed);
    }
}
