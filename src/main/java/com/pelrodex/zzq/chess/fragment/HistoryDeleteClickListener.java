/*
 * Click handler for the delete-history view, attached by ZZQSearchHistoryFragment_ViewBinding; the
 * debouncing base drops rapid repeat clicks before doClick calls deleteHistory.
 */
package com.pelrodex.zzq.chess.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HistoryDeleteClickListener extends DebouncingOnClickListener {

    final ZZQSearchHistoryFragment_ViewBinding binding;
    final ZZQSearchHistoryFragment fragment;

    HistoryDeleteClickListener(ZZQSearchHistoryFragment_ViewBinding binding, ZZQSearchHistoryFragment target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override
    public void doClick(View p0) {
        fragment.deleteHistory();
    }
}
