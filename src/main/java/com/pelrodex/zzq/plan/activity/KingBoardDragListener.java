/*
 * Connects board-grid drag events to KingBoardActivity. The delete label shows while a drag runs
 * and hides when it ends, and a piece dropped outside the grid is removed by its start index. A
 * swap exchanges two cells' piece data and star strings in boardBeans, then refreshes the drag
 * state and marks the plan modified.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.plan.view.DragGridView;

class KingBoardDragListener implements DragGridView.OnItemChangeListener {

    final KingBoardActivity activity;

    KingBoardDragListener(KingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStart() {
        this.activity.deleteChessText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDragOutside(int fromPos) {
        this.activity.removeChess(fromPos);
    }

    @Override
    public void onItemSwap(int fromPos, int toPos) {
        //交换底部数据
        ChessDetailBean itemDataFrom = this.activity.boardBeans.get(fromPos).getChessDetailBean();
        ChessDetailBean itemDataTo = this.activity.boardBeans.get(toPos).getChessDetailBean();
        String starFrom = this.activity.boardBeans.get(fromPos).getStar();
        String starTo = this.activity.boardBeans.get(toPos).getStar();
        // Both pieces and both stars are read before any write, so neither side is lost. For
        // example, cell 2 holding piece A with star "2" and cell 5 holding piece B with star "1"
        // end as cell 2 with B and "1", and cell 5 with A and "2".
        this.activity.boardBeans.get(fromPos).setChessDetailBean(itemDataTo);
        this.activity.boardBeans.get(fromPos).setStar(starTo);
        this.activity.boardBeans.get(toPos).setChessDetailBean(itemDataFrom);
        this.activity.boardBeans.get(toPos).setStar(starFrom);
        this.activity.updateDragState();
        this.activity.planModified = true;
    }

    @Override
    public void onDragEnd() {
        this.activity.deleteChessText.setVisibility(View.GONE);
    }
}
