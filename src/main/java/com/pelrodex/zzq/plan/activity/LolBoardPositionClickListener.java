/*
 * Forwards a board cell tap to the activity's onChessItemClick.
 */
package com.pelrodex.zzq.plan.activity;

import com.pelrodex.zzq.plan.view.LolBoardView;

/**
 * 设置棋子点击事件
 */
class LolBoardPositionClickListener implements LolBoardView.OnItemClickListener {

    final LolBoardActivity activity;

    LolBoardPositionClickListener(LolBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int mPosition) {
        // Only positions 0 through 27 pass; -1 or any position of 28 and above is dropped, so such
        // taps do nothing.
        if (mPosition > -1 && mPosition < 28) {
            activity.onChessItemClick(mPosition);
        }
    }
}
