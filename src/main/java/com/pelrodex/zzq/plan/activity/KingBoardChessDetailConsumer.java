/*
 * Handles the server's piece-detail reply after a board cell is edited. It marks the plan as
 * modified and closes the loading dialog. It then takes the first returned piece, tags it with the
 * chosen star, and puts it into both the activity's piece list and the clicked board cell before
 * redrawing. An empty or null reply only shows the no-network toast.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.zzq.entity.ChessDetailBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class KingBoardChessDetailConsumer implements Consumer<Result<List<ChessDetailBean>>> {
    final KingBoardActivity activity;
    /**
     * Star level picked for the piece; it is applied to both the new bean and the board cell.
     */
    final String star;
    KingBoardChessDetailConsumer(KingBoardActivity activity, String star) {
        this.activity = activity;
        this.star = star;
    }
    @Override
    public void accept(Result<List<ChessDetailBean>> chessDetailBeanResult) throws Exception {
        activity.planModified = true;
        activity.loadingDialog.dismiss();
        if (chessDetailBeanResult.getData()!= null && chessDetailBeanResult.getData().size() > 0) {
            List<ChessDetailBean> chessDetailBeans = chessDetailBeanResult.getData();
            ChessDetailBean oldChess = activity.boardBeans.get(activity.clickedPosition).getChessDetailBean();
            ChessDetailBean newChess = chessDetailBeans.get(0);
            newChess.setStar(star);
            if (oldChess == null) {//新增英雄
                activity.chessBeans.add(newChess);
            } else {
                // The loop has no break, so with duplicate ids the last match wins: ids [a, b, a]
                // with old id a give index 2. If no id matches, the list is left unchanged.
                int foundIndex = -1;
                for (int i = 0; i < activity.chessBeans.size(); i++) {
                    if (activity.chessBeans.get(i).getId().equals(oldChess.getId())) {
                        foundIndex = i;
                    }
                }
                if (foundIndex > -1) {
                    activity.chessBeans.set(foundIndex, newChess);
                }
            }
            activity.boardBeans.get(activity.clickedPosition).setChessDetailBean(chessDetailBeans.get(0));
            activity.boardBeans.get(activity.clickedPosition).setStar(star);
            activity.refreshAll();
        } else {
            ToastUtil.showToast("没有网络，无法更新棋盘数据，请检查网络设置");
        }
    }
}
