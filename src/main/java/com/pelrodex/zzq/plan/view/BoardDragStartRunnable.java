/*
 * Starts a drag on a LolBoardView when run: marks it dragging, vibrates once, hides the pressed
 * item, shows the drag handle if there is one, and builds the floating mirror from the saved
 * bitmap at the recorded touch-down point.
 */
package com.pelrodex.zzq.plan.view;

import android.view.View;

class BoardDragStartRunnable implements Runnable {
    final LolBoardView boardView;

    BoardDragStartRunnable(LolBoardView boardView) {
        this.boardView = boardView;
    }

    public void run() {
        boardView.dragging = true;
        long[] pattern = {50, 50};
        // The pattern {50, 50} with repeat -1 means wait 50 ms, vibrate 50 ms, and play only once.
        boardView.vibrator.vibrate(pattern, -1);

        boardView.dragItemView.setVisibility(View.INVISIBLE);
        // 显示拖动手柄，如果存在的话
        if (boardView.dragHandleView != null) {
            boardView.dragHandleView.setVisibility(View.VISIBLE);
        }
        boardView.createMirrorView(boardView.dragBitmap, boardView.downX, boardView.downYValue);
    }
}
