/*
 * Retry handler that repeats the request for the stored query id at the current page, which a
 * failed request leaves unchanged.
 */
package com.pelrodex.moments.view;

import android.view.View;

class LOLChessRetryClickListener implements View.OnClickListener {

    final LOLChessInputView chessView;
    final String queryId;

    LOLChessRetryClickListener(LOLChessInputView chessView, String queryId) {
        this.chessView = chessView;
        this.queryId = queryId;
    }

    @Override
    public void onClick(View view) {
        chessView.loadPiecePlan(queryId, LOLChessInputView.pageSize, chessView.page);
    }
}
