/*
 * Opens ChessDetailActivity for the chess on the tapped preview board slot, passing its id, alias,
 * item id, nickname and the whole bean.
 */
package com.pelrodex.zzq.plan.activity;

import android.os.Bundle;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.zzq.chess.activity.ChessDetailActivity;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.plan.view.LolBoardView;

class LolPlanPreviewItemClickListener implements LolBoardView.OnItemClickListener {
    final LolPlanPreviewActivity activity;

    LolPlanPreviewItemClickListener(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // A tap on an empty slot yields a null bean. That exception, like one from an out-of-range
        // position, is caught and printed, so nothing opens.
        try {
            ChessDetailBean chessDetailBean = activity.boardBeans.get(position).getChessDetailBean();
            Bundle bundle = new Bundle();
            bundle.putString("chess_id", chessDetailBean.getId());
            bundle.putString("game_alias", chessDetailBean.getGame_alias());
            bundle.putString("item_id", chessDetailBean.getItem_id());
            bundle.putSerializable("param_name", chessDetailBean.getNickname());
            bundle.putSerializable("param_data", chessDetailBean);
            ActivityUtil.startActivity(activity, ChessDetailActivity.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
