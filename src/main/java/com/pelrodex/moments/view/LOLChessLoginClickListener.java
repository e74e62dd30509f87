/*
 * Click handler for the login prompt in LOLChessInputView. It calls onLoginClick when a listener
 * is set and does nothing otherwise.
 */
package com.pelrodex.moments.view;

import android.view.View;

class LOLChessLoginClickListener implements View.OnClickListener {

    final LOLChessInputView chessView;

    LOLChessLoginClickListener(LOLChessInputView chessView) {
        this.chessView = chessView;
    }

    @Override
    public void onClick(View view) {
        if (chessView.listener != null) {
            chessView.listener.onLoginClick();
        }
    }
}
