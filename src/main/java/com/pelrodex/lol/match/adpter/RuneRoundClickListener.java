package com.pelrodex.lol.match.adpter;

import android.view.View;

/**
 * Forwards a click to the adapter's clickListener as onRoundClick with the clicked view, and does
 * nothing while no listener is set.
 */
class RuneRoundClickListener implements View.OnClickListener {
    final MatchRuneRoundAdapter.RuneRoundHolder holder;
    final MatchRuneRoundAdapter adapter;

    RuneRoundClickListener(MatchRuneRoundAdapter.RuneRoundHolder holder, MatchRuneRoundAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onRoundClick(v);
        }
    }
}
