/*
 * Handles the chess-detail reply for the preview cell at activity.selectedPosition. The first
 * returned bean gets the chosen star and takes the place of the cell's old piece in
 * activity.chessDetails, or is appended if the cell was empty. It is then stored on the cell and
 * the board redraws. A null or empty list only shows the no-network toast.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.zzq.entity.ChessDetailBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class PreviewChessDetailConsumer implements Consumer<Result<List<ChessDetailBean>>> {
    final LolPlanPreviewActivity activity;
    final String star;

    PreviewChessDetailConsumer(LolPlanPreviewActivity activity, String star) {
        this.activity = activity;
        this.star = star;
    }

    @Override
    public void accept(Result<List<ChessDetailBean>> result) throws Exception {
        // Set before the data check, so the preview counts as changed even when the reply is
        // empty.
        activity.hasUnsavedChanges = true;
        activity.loadingDialog.dismiss();
        if (result.getData() != null && result.getData().size() > 0) {
            List<ChessDetailBean> beans = result.getData();
            ChessDetailBean data = activity.boardBeans.get(activity.selectedPosition).getChessDetailBean();
            ChessDetailBean newData = beans.get(0);
            newData.setStar(star);
            if (data == null) {
                activity.chessDetails.add(newData);
            } else {
                int index = -1;
                // There is no break, so with duplicate ids the last match wins: ids [a, b, a] with
                // old id a give index 2.
                for (int i = 0; i < activity.chessDetails.size(); ++i) {
                    if (activity.chessDetails.get(i).getId().equals(data.getId())) {
                        index = i;
                    }
                }
                // If the old piece is not in the list, the list stays as it is, but the cell below
                // is still updated.
                if (index > -1) {
                    activity.chessDetails.set(index, newData);
                }
            }
            activity.boardBeans.get(activity.selectedPosition).setChessDetailBean(result.getData().get(0));
            activity.boardBeans.get(activity.selectedPosition).setStar(star);
            activity.refreshBoard();
        } else {
            ToastUtil.showToast("没有网络，无法更新棋盘数据，请检查网络设置");
        }
    }
}
