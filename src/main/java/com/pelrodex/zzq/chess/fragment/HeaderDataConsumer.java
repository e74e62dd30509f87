/*
 * Handles the detail response for a ChessHeaderFragment by taking the first item of the result
 * list. A null result, a null or empty list, or a null first item returns without touching the
 * fragment.
 */
package com.pelrodex.zzq.chess.fragment;

import com.evvenix.net.Result;
import com.pelrodex.zzq.entity.ChessDetailBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class HeaderDataConsumer implements Consumer<Result<List<ChessDetailBean>>> {

    final ChessHeaderFragment fragment;

    HeaderDataConsumer(ChessHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<List<ChessDetailBean>> listResult) throws Exception {
        if (listResult == null) {
            return;
        }

        List<ChessDetailBean> list = listResult.getData();
        if (list == null || list.size() == 0) {
            return;
        }

        ChessDetailBean detail = list.get(0);
        if (detail == null) {
            return;
        }

        // The detail is stored before the callback runs, because onDetailLoaded reads the
        // fragment's detail field to bind its views.
        fragment.detail = detail;
        fragment.onDetailLoaded();
    }
}
