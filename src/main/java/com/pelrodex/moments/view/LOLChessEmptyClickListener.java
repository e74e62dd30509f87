/*
 * Tapping the empty view loads data again for the query id given at setup, using the view's
 * current page and pageSize.
 */
package com.pelrodex.moments.view;

import android.view.View;

class LOLChessEmptyClickListener implements View.OnClickListener {

    final LOLChessInputView chessView;
    final String queryId;

    LOLChessEmptyClickListener(LOLChessInputView chessView, String queryId) {
        this.chessView = chessView;
        this.queryId = queryId;
    }

    @Override
    public void onClick(View v) {
        chessView.loadPiecePlan(queryId, LOLChessInputView.pageSize, chessView.page);
    }
}
