/*
 * Handles taps on a bond entry's add button. It picks the board slot for the next piece and
 * records it in activity.currentChessIndex. It then opens the piece picker, filtered by that
 * bond's race, occupation and name, with request code 110.
 */
package com.pelrodex.zzq.plan.activity;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.zzq.chess.activity.ChessChoiceActivity;
import com.pelrodex.zzq.plan.entity.FetterDetailBean;

import java.util.List;

class SmartBoardAddChessClickListener implements View.OnClickListener {
    final SmartBoardActivity activity;
    final List fetterDetails;
    SmartBoardAddChessClickListener(SmartBoardActivity activity, List fetterDetails) {
        this.activity = activity;
        this.fetterDetails = fetterDetails;
    }
    @Override
    public void onClick(View v) {
        // 查找已放棋子之后的下一个空位
        int nextPosition = -1;
        // Finds the first empty slot after the earliest placed piece that has one after it; empty
        // slots before that piece are skipped. Pieces at 5 and 6 give slot 7, and pieces only at
        // 30 and 31 on a 32-slot board give slot 0.
        for (int i = 0; i < activity.boardBeans.size(); i++) {
            if (activity.boardBeans.get(i).getChessDetailBean() != null) {
                if (i != 31) {
                    boolean found = false;
                    for (int j = i+1; j < activity.boardBeans.size(); j++) {
                        if (activity.boardBeans.get(j).getChessDetailBean() == null) {
                            found = true;
                            nextPosition = j;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                } else {
                    nextPosition = 0;
                }
            }
        }
        // With no piece on the board, nextPosition stays -1 and slot 0 is used.
        activity.currentChessIndex = nextPosition != -1 ? nextPosition : 0;
        // The view's tag must be an Integer index into fetterDetails.
        int position = (Integer) v.getTag();
        FetterDetailBean detailBean = (FetterDetailBean) fetterDetails.get(position);
        //启动界面
        Bundle bundle = new Bundle();
        bundle.putString("race_id", detailBean.getRace_id());
        bundle.putString("occupation_id", detailBean.getOccupation_id());
        bundle.putString("filter_name", detailBean.getTypeName());
        bundle.putString("game_alias", activity.gameAlias);
        ActivityUtil.startActivityForResult(activity, ChessChoiceActivity.class, bundle, 110);
    }
}
