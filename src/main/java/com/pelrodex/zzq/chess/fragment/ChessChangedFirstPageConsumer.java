/*
 * Handles the first page of changed-chess items. The list is stored on the fragment, and a null
 * result or empty list shows the empty state. Otherwise the status views are cleared, pageToken is
 * set to the last item's id and the adapter is redrawn.
 */
package com.pelrodex.zzq.chess.fragment;

import com.evvenix.net.Result;
import com.pelrodex.zzq.chess.entity.ChessChangedBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class ChessChangedFirstPageConsumer implements Consumer<Result<List<ChessChangedBean>>> {

    final ChessChangedFragment fragment;

    ChessChangedFirstPageConsumer(ChessChangedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<List<ChessChangedBean>> result) throws Exception {
        if (result == null) {
            fragment.loadStatusView.showEmpty();
            return;
        }
        fragment.items = result.getData();
        if (fragment.items == null || fragment.items.isEmpty()) {
            fragment.loadStatusView.showEmpty();
            return;
        }
        fragment.loadStatusView.removeStateViews();
        ChessChangedBean lastItem = fragment.items.get((fragment.items.size() - 1));
        // A null last item leaves pageToken at its previous value, so the next page request reuses
        // it.
        if (lastItem != null) {
            fragment.pageToken = lastItem.getId();
        }
        fragment.adapter.setBeans(fragment.items);
        fragment.adapter.notifyDataSetChanged();
    }
}
