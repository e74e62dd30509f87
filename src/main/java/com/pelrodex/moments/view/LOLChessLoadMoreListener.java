/*
 * When the adapter asks for more items, requests the page at the view's current index for the
 * stored query id; LOLChessDataConsumer moves that index forward after each full page.
 */
package com.pelrodex.moments.view;

import com.chad.library.adapter.base.BaseQuickAdapter;

class LOLChessLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final LOLChessInputView chessView;
    final String queryId;

    LOLChessLoadMoreListener(LOLChessInputView chessView, String queryId) {
        this.chessView = chessView;
        this.queryId = queryId;
    }

    @Override
    public void onLoadMoreRequested() {
        chessView.loadPiecePlan(queryId, LOLChessInputView.pageSize, chessView.page);
    }
}
