/*
 * Handles a pull-to-refresh response. The refresh is ended first in every case. Only a non-empty
 * list re-enables load-more, replaces the items, moves pageToken to the last item's id and redraws
 * the adapter.
 */
package com.pelrodex.zzq.chess.fragment;

import com.evvenix.net.Result;
import com.pelrodex.zzq.chess.entity.ChessChangedBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class ChessChangedRefreshConsumer implements Consumer<Result<List<ChessChangedBean>>> {

    final ChessChangedFragment fragment;

    ChessChangedRefreshConsumer(ChessChangedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<List<ChessChangedBean>> result) throws Exception {
        fragment.refreshLayout.finishRefresh();
        // A null or empty response keeps the current list on screen and leaves the no-more-data
        // flag as it was.
        if (result == null) {
            return;
        }
        List<ChessChangedBean> items = result.getData();
        if (items == null || items.isEmpty()) {
            return;
        }
        fragment.refreshLayout.setNoMoreData(false);
        fragment.items = items;
        ChessChangedBean lastItem = fragment.items.get((fragment.items.size() - 1));
        if (lastItem != null) {
            fragment.pageToken = lastItem.getId();
        }
        fragment.adapter.setBeans(fragment.items);
        fragment.adapter.notifyDataSetChanged();
    }
}
