/*
 * Applies the piece picked for the currently selected slot, at currentChessIndex. The first
 * returned piece gets the chosen star and replaces the slot's contents and the matching entry in
 * chessList, then the board is redrawn. A null or empty response only shows a no-network toast.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.zzq.entity.ChessDetailBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class SmartBoardChessUpdateConsumer implements Consumer<Result<List<ChessDetailBean>>> {
    final SmartBoardActivity activity;
    final String star;

    SmartBoardChessUpdateConsumer(SmartBoardActivity activity, String star) {
        this.activity = activity;
        this.star = star;
    }

    @Override
    public void accept(Result<List<ChessDetailBean>> listResult) throws Exception {
        // These two steps run before the data check, so the unsaved flag is set even when the
        // response is empty.
        activity.hasUnsavedChanges = true;
        activity.loadingDialog.dismiss();
        if (listResult.getData() != null && listResult.getData().size() > 0) {
            List<ChessDetailBean> chessDetailBeans = listResult.getData();
            ChessDetailBean chessBean = activity.boardBeans.get(activity.currentChessIndex).getChessDetailBean();
            ChessDetailBean newChessBean = chessDetailBeans.get(0);
            newChessBean.setStar(star);
            if (chessBean == null) {
                //选择的是一个空的格子，没有原始棋子
                activity.chessList.add(newChessBean);
            } else {
                //选择的是非空的格子，替换原始棋子
                int needReplacePosition = -1;
                // The loop does not stop at the first match, so if the old piece's id appears more
                // than once, the last occurrence is replaced. If no id matches, chessList stays
                // unchanged, but the slot still receives the new piece.
                for (int k = 0; k < activity.chessList.size(); k++) {
                    if (activity.chessList.get(k).getId().equals(chessBean.getId())) {
                        //当前遍历到的是需要替换的棋子
                        needReplacePosition = k;
                    }
                }
                if (needReplacePosition > -1) {
                    activity.chessList.set(needReplacePosition, newChessBean);
                }
            }
            activity.boardBeans.get(activity.currentChessIndex).setChessDetailBean(chessDetailBeans.get(0));
            activity.boardBeans.get(activity.currentChessIndex).setStar(star);
            activity.refreshBoard();
        } else {
            ToastUtil.showToast("没有网络，无法更新棋盘数据，请检查网络设置");
        }
    }
}
