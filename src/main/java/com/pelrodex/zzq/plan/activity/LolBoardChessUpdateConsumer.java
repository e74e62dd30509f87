/*
 * Applies a fetched chess to the LolBoardActivity slot at currentChessIndex. It gives the chess
 * the requested star, then adds it to selectedChesses or replaces the chess it displaces there. It
 * stores the chess and star on the board slot and asks the activity to reload recommended plans.
 * An empty response only shows a no-network toast.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.zzq.entity.ChessDetailBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class LolBoardChessUpdateConsumer implements Consumer<Result<List<ChessDetailBean>>> {
    final LolBoardActivity activity;
    final String star;

    LolBoardChessUpdateConsumer(LolBoardActivity activity, String star) {
        this.activity = activity;
        this.star = star;
    }

    @Override
    public void accept(Result<List<ChessDetailBean>> chessDetailResult) throws Exception {
        // Set before the data check, so the plan counts as modified even when the response is
        // empty.
        activity.planModified = true;
        if (chessDetailResult.getData() != null && chessDetailResult.getData().size() > 0) {
            List<ChessDetailBean> report = chessDetailResult.getData();
            ChessDetailBean oldChess = activity.boardBeans.get(activity.currentChessIndex).getChessDetailBean();
            ChessDetailBean newChess = report.get(0);
            newChess.setStar(star);
            if (oldChess == null) {
                activity.selectedChesses.add(newChess);
            } else {
                int c = -1;
                // Matches by id without stopping early, so with duplicate ids the last match is
                // replaced. With no match, selectedChesses stays unchanged while the slot is still
                // updated.
                for (int i = 0; i < activity.selectedChesses.size(); i++) {
                    if (activity.selectedChesses.get(i).getId().equals(oldChess.getId())) {
                        c = i;
                    }
                }

                if (c > -1) {
                    activity.selectedChesses.set(c, newChess);
                }
            }

            activity.boardBeans.get(activity.currentChessIndex).setChessDetailBean(report.get(0));
            activity.boardBeans.get(activity.currentChessIndex).setStar(star);
            activity.loadRecommendPlans();
        } else {
            ToastUtil.showToast("没有网络，无法更新棋盘数据，请检查网络设置");
        }
    }
}
