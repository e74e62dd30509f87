/*
 * Reacts to drag gestures on the board view: the delete hint shows while a drag runs, a drop
 * outside the board removes that chess, and a swap exchanges two cells' chess and star, then
 * redraws and marks the plan as modified.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.plan.view.LolBoardView;

/**
 * 阵容编辑改变回调
 */
class LolBoardChessListener implements LolBoardView.OnItemChangeListener {

    final LolBoardActivity activity;

    LolBoardChessListener(LolBoardActivity activity) {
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
    public void onItemSwap(int originPosition, int destinationPosition) {
        // Both chesses and stars are read before any write, so no value is lost; e.g. cell 3 with
        // A at star 2 and cell 5 with B at star 1 end as B at 1 and A at 2.
        ChessDetailBean oldChess = activity.boardBeans.get(originPosition).getChessDetailBean();
        ChessDetailBean newChess = activity.boardBeans.get(destinationPosition).getChessDetailBean();
        String oldStar = activity.boardBeans.get(originPosition).getStar();
        String newStar = activity.boardBeans.get(destinationPosition).getStar();
        activity.boardBeans.get(originPosition).setChessDetailBean(newChess);
        activity.boardBeans.get(originPosition).setStar(newStar);
        activity.boardBeans.get(destinationPosition).setChessDetailBean(oldChess);
        activity.boardBeans.get(destinationPosition).setStar(oldStar);
        activity.refreshBoard();
        // Set after the redraw so the plan counts as changed even though no chess was added or
        // removed.
        activity.planModified = true;
    }

    @Override
    public void onDragEnd() {
        activity.deleteChessText.setVisibility(View.GONE);
    }
}
