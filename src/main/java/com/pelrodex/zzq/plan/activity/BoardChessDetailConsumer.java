/*
 * Handles the chess-detail reply for the board cell at activity.currentChessIndex. The first
 * returned bean gets the chosen star and takes the place of the cell's old piece in
 * activity.selectedChesses, or is appended if the cell was empty. It is then stored on the cell
 * and recommended plans reload. A null or empty list only shows the no-network toast.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.zzq.entity.ChessDetailBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class BoardChessDetailConsumer implements Consumer<Result<List<ChessDetailBean>>> {
    final LolBoardActivity activity;
    final String star;

    BoardChessDetailConsumer(LolBoardActivity activity, String star) {
        this.activity = activity;
        this.star = star;
    }

    @Override
    public void accept(Result<List<ChessDetailBean>> result) throws Exception {
        // Set before the data check, so the plan counts as modified even when the reply is empty.
        activity.planModified = true;
        activity.loadingDialog.dismiss();
        if (result.getData() != null && result.getData().size() > 0) {
            List<ChessDetailBean> beans = result.getData();
            ChessDetailBean data = activity.boardBeans.get(activity.currentChessIndex).getChessDetailBean();
            ChessDetailBean newData = beans.get(0);
            newData.setStar(star);
            if (data == null) {
                activity.selectedChesses.add(newData);
            } else {
                int index = -1;
                // There is no break, so with duplicate ids the last match wins: ids [a, b, a] with
                // old id a give index 2.
                for (int i = 0; i < activity.selectedChesses.size(); ++i) {
                    if (activity.selectedChesses.get(i).getId().equals(data.getId())) {
                        index = i;
                    }
                }
                // If the old piece is not in the list, the list stays as it is, but the cell below
                // is still updated.
                if (index > -1) {
                    activity.selectedChesses.set(index, newData);
                }
            }
            activity.boardBeans.get(activity.currentChessIndex).setChessDetailBean(result.getData().get(0));
            activity.boardBeans.get(activity.currentChessIndex).setStar(star);
            activity.loadRecommendPlans();
        } else {
            ToastUtil.showToast("没有网络，无法更新棋盘数据，请检查网络设置");
        }
    }
}
