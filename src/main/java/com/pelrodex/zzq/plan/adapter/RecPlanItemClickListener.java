/*
 * Handles taps on a chess piece in a recommended plan, but only while the adapter's choiceMode
 * flag is true. If the tapped piece is not already in the adapter's chessList and a listener is
 * set, it finds the matching board id and passes it to onPlanTapped.
 */
package com.pelrodex.zzq.plan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.plan.entity.PlanChessBean;

import java.util.List;

class RecPlanItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final LolRecPlanAdapter adapter;
    final List chessList;
    final String[] boardIds;

    RecPlanItemClickListener(LolRecPlanAdapter adapter, List chessList, String[] boardIds) {
        this.adapter = adapter;
        this.chessList = chessList;
        this.boardIds = boardIds;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adpter, View view, int position) {
        if (adapter.choiceMode) { //非选择模式，点击英雄不触发任何事件
            // Positions beyond the chessList captured at construction are ignored.
            if(position < chessList.size()){
                boolean isSelect = false; //方案中是否选中检查
                if(adapter.chessList != null){
                    for(int i = 0;i < adapter.chessList.size();i++){
                        if(((PlanChessBean)chessList.get(position)).getId().equals(adapter.chessList.get(i).getId())){
                            isSelect = true;
                        }
                    }
                }

                if(!isSelect && adapter.listener != null){  //未选中
                    int index = -1;
                    try{
                        String heroId = ((PlanChessBean)chessList.get(position)).getId();
                        for(int i = 0;i < boardIds.length ;i++){
                            // The hero id is compared with the fourth "-"-separated field of each
                            // board id, so "a-b-c-42" matches hero "42", and the first match wins.
                            // An entry with fewer than four fields throws; the catch then ends the
                            // search with index still -1, so no callback fires.
                            String id = boardIds[i].split("-")[3];
                            if(heroId.equals(id)){
                                index = i;
                                break;
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if(index > -1){
                        adapter.listener.onPlanTapped(boardIds[index]);
                    }

                }
            }
        }
    }
}
