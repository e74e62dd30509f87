/*
 * Click listener for LolBoardView whose onClick is empty, so a click on the view it is set on does
 * nothing.
 */
package com.pelrodex.zzq.plan.view;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final LolBoardView boardView;

    NoOpClickListener(LolBoardView boardView) {
        this.boardView = boardView;
    }

    @Override
    public void onClick(View v) {
    }
}
