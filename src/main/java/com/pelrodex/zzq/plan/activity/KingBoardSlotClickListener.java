/*
 * Handles taps on a fetter entry of KingBoardActivity. It records in clickedPosition the board
 * slot a newly chosen chess should fill. It then opens ChessChoiceActivity for result 110, passing
 * the tapped fetter's race, occupation and display name plus the game alias.
 */
package com.pelrodex.zzq.plan.activity;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.zzq.chess.activity.ChessChoiceActivity;
import com.pelrodex.zzq.plan.entity.FetterDetailBean;

import java.util.List;

class KingBoardSlotClickListener implements View.OnClickListener{
    final KingBoardActivity activity;
    final List fetterList;

    KingBoardSlotClickListener(KingBoardActivity activity, List list) {
        this.activity = activity;
        this.fetterList = list;
    }

    @Override
    public void onClick(View v) {

        //计算出已选棋子之后第一个没有选择棋子的位置，找不到时为0
        int j = -1;
        // Example: with slots 2 and 3 filled and the rest empty, the result is 4. Empty slots
        // before the first filled slot are never picked, so with only slot 5 filled the result is
        // 6.
        for (int i = 0; i < activity.boardBeans.size(); i++) {
            if (activity.boardBeans.get(i).getChessDetailBean() != null) {
                if (i != 20){
                    for (int k = (i + 1); k < activity.boardBeans.size(); k++) {
                        if (activity.boardBeans.get(k).getChessDetailBean() == null){
                            j = k;
                            break;
                        } else {
                            j = -1;
                        }
                    }
                    if (j != -1) break;
                } else {
                    //位置20非空时，位置记录为0
                    j = 0;
                }
            }
        }

        if (j == -1) {
            j = 0;
        }
        activity.clickedPosition = j;

        // The view tag must hold an Integer index into fetterList.
        int position = (int) v.getTag();
        FetterDetailBean fetterBean = (FetterDetailBean) fetterList.get(position);

        Bundle bundle = new Bundle();
        bundle.putString("race_id", fetterBean.getRace_id());
        bundle.putString("occupation_id", fetterBean.getOccupation_id());
        bundle.putString("filter_name", fetterBean.getTypeName());
        bundle.putString("game_alias", activity.gameAlias);
        ActivityUtil.startActivityForResult(activity, ChessChoiceActivity.class, bundle, 110);
    }
}
