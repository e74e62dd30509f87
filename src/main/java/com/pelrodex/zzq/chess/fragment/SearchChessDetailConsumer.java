package com.pelrodex.zzq.chess.fragment;

import com.evvenix.net.Result;
import com.pelrodex.zzq.entity.ChessDetailBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Success handler for a chess search; the list is stored on fragment.chessList and the adapter is
 * given that same list.
 */
class SearchChessDetailConsumer implements Consumer<Result<List<ChessDetailBean>>> {

    final SearchChessFragment fragment;
    final CompositeDisposable disposable;

    SearchChessDetailConsumer(SearchChessFragment fragment, CompositeDisposable disposable) {
        this.fragment = fragment;
        this.disposable = disposable;
    }

    @Override
    public void accept(Result<List<ChessDetailBean>> result) throws Exception {
        // The held CompositeDisposable is disposed first, so this also happens on the empty returns below.
        disposable.dispose();
        if (result == null) {
            fragment.loadStatusView.showEmpty();
            return;
        }
        // Assigned before the empty check, so a null or empty payload still replaces the previous
        // list, on screen too.
        fragment.chessList = result.getData();
        fragment.listAdapter.setItems(fragment.chessList);
        fragment.listAdapter.notifyDataSetChanged();
        if (fragment.chessList == null || fragment.chessList.isEmpty()) {
            fragment.loadStatusView.showEmpty();
            return;
        }
        fragment.loadStatusView.removeStateViews();
    }
}
