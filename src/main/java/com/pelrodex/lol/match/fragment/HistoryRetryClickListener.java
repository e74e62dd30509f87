/*
 * Retry click handler for the history view: it restarts the fragment's data load and keeps no
 * state of its own.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

class HistoryRetryClickListener implements View.OnClickListener {
    final MatchHistoryFragment fragment;

    HistoryRetryClickListener(MatchHistoryFragment matchHistoryFragment) {
        this.fragment = matchHistoryFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.loadData();
    }
}
