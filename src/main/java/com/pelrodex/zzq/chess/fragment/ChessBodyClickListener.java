/*
 * Click handler that asks the held ChessBodyFragment to load its chess detail; the clicked view is
 * not read.
 */
package com.pelrodex.zzq.chess.fragment;

import android.view.View;

class ChessBodyClickListener implements View.OnClickListener {

    final ChessBodyFragment fragment;

    ChessBodyClickListener(ChessBodyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadChessDetail();
    }
}
