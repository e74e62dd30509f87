/*
 * Handles drag gestures on the smart board grid. The delete label is shown while a drag is in
 * progress, and a drop outside the grid removes the piece at that position. A swap exchanges the
 * piece and star of two slots, then refreshes the board and marks the changes as unsaved.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.plan.view.DragGridView;

class SmartBoardChessDragListener implements DragGridView.OnItemChangeListener {
    final SmartBoardActivity activity;

    SmartBoardChessDragListener(SmartBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStart() {
        activity.deleteChessText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDragOutside(int position) {
        activity.removeChess(position);
    }

    @Override
    public void onItemSwap(int startPosition, int targetPosition) {
        // Both pieces and both stars are read before anything is written, so no temporary slot is
        // needed. For example, if slot 3 holds piece A at star "2" and slot 7 is empty, slot 3
        // ends up empty and slot 7 ends up with A at star "2".
        ChessDetailBean chess1 = activity.boardBeans.get(startPosition).getChessDetailBean();
        ChessDetailBean chess2 = activity.boardBeans.get(targetPosition).getChessDetailBean();
        String star1 = activity.boardBeans.get(startPosition).getStar();
        String star2 = activity.boardBeans.get(targetPosition).getStar();
        activity.boardBeans.get(startPosition).setChessDetailBean(chess2);
        activity.boardBeans.get(startPosition).setStar(star2);
        activity.boardBeans.get(targetPosition).setChessDetailBean(chess1);
        activity.boardBeans.get(targetPosition).setStar(star1);
        activity.refreshDragState();
        activity.hasUnsavedChanges = true;
    }

    @Override
    public void onDragEnd() {
        activity.deleteChessText.setVisibility(View.GONE);
    }
}
