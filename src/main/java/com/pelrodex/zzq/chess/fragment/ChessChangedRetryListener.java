/*
 * Retry click handler that calls the fragment's initPresenter; the clicked view itself is not
 * read.
 */
package com.pelrodex.zzq.chess.fragment;

import android.view.View;

class ChessChangedRetryListener implements View.OnClickListener {

    final ChessChangedFragment fragment;

    ChessChangedRetryListener(ChessChangedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.initPresenter();
    }
}
