package com.pelrodex.zzq.chess.fragment;

import com.evvenix.net.Result;
import com.pelrodex.zzq.chess.entity.ChessChangedBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class ChessChangedLoadMoreConsumer implements Consumer<Result<List<ChessChangedBean>>> {

    final ChessChangedFragment fragment;

    ChessChangedLoadMoreConsumer(ChessChangedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<List<ChessChangedBean>> result) throws Exception {
        // Runs first on every outcome. A null or empty result then calls setNoMoreData(true) and
        // keeps the current list.
        fragment.refreshLayout.finishLoadMore();
        if (result == null) {
            fragment.refreshLayout.setNoMoreData(true);
            return;
        }
        List<ChessChangedBean> items = result.getData();
        if (items == null || items.isEmpty()) {
            fragment.refreshLayout.setNoMoreData(true);
            return;
        }
        // The new page is appended to the current items, and pageToken moves to its last
        // id.
        List<ChessChangedBean> merged = new ArrayList<>();
        if (fragment.items != null) {
            merged.addAll(fragment.items);
        }
        merged.addAll(items);
        fragment.items = merged;
        ChessChangedBean lastItem = fragment.items.get((fragment.items.size() - 1));
        if (lastItem != null) {
            fragment.pageToken = lastItem.getId();
        }
        fragment.adapter.setBeans(fragment.items);
        fragment.adapter.notifyDataSetChanged();
    }
}
