package com.pelrodex.zzq.chess.fragment;

import android.view.View;

/**
 * Retry click: repeats the chess list request through fragment.loadData.
 */
class BaseChessListRetryListener implements View.OnClickListener {

    final BaseChessListFragment fragment;

    BaseChessListRetryListener(BaseChessListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
