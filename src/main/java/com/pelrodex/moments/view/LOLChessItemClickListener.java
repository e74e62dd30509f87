/*
 * Passes a tapped position and its adapter item to the onItemSelected callback of the
 * LOLChessInputView listener.
 */
package com.pelrodex.moments.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class LOLChessItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final LOLChessInputView chessView;

    LOLChessItemClickListener(LOLChessInputView chessView) {
        this.chessView = chessView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        chessView.listener.onItemSelected(position, chessView.adapter.getItem(position));
    }
}
