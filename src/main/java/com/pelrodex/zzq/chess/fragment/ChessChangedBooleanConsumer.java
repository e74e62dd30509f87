/*
 * Success handler for a ChessChangedFragment request that returns a BooleanBean; the value is
 * ignored, so no view or fragment state changes.
 */
package com.pelrodex.zzq.chess.fragment;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

class ChessChangedBooleanConsumer implements Consumer<Result<BooleanBean>> {

    final ChessChangedFragment fragment;

    ChessChangedBooleanConsumer(ChessChangedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<BooleanBean> booleanResult) throws Exception {
        // 结果不做处理
    }
}
