/*
 * Handles taps on a chess grid while the adapter is in choice mode. If the tapped chess is not
 * already in the adapter's own chessList, the listener looks for the first sourceIds entry whose
 * fourth dash-separated part equals the chess id. It then passes that whole entry to the adapter
 * listener's onPlanTapped. Taps outside choice mode or past the end of chessList do nothing, and
 * so do taps on an id already present or one with no match.
 */
package com.pelrodex.zzq.plan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.plan.entity.PlanChessBean;

import java.util.List;

class ChessItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final LolRecPlanAdapter adapter;
    final List chessList;
    final String[] sourceIds;

    ChessItemClickListener(LolRecPlanAdapter adapter, List chessList, String[] sourceIds) {
        this.adapter = adapter;
        this.chessList = chessList;
        this.sourceIds = sourceIds;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (adapter.choiceMode) {
            if (i < chessList.size()) {
                boolean has = false;
                // Scans every entry of adapter.chessList without stopping early; a null list
                // counts as containing nothing.
                if (adapter.chessList != null) {
                    for (int m = 0; m < adapter.chessList.size(); m++) {
                        if (((PlanChessBean) chessList.get(i)).getId().equals(adapter.chessList.get(m).getId())) {
                            has = true;
                        }
                    }
                }
                if (!has) {
                    if (adapter.listener != null) {
                        // Stays -1 when no entry matches or when the search throws, so no callback
                        // fires in either case.
                        int pos = -1;
                        try {
                            String id = ((PlanChessBean) chessList.get(i)).getId();
                            for (int j = 0; j < sourceIds.length; j++) {
                                // the fourth dash-separated part holds the chess id
                                String[] str = sourceIds[j].split("-");
                                // For example "a-b-c-42" splits into four parts and matches id
                                // "42". An entry with fewer than four parts throws here, and the
                                // catch then ends the whole search.
                                if (id.equals(str[3])) {
                                    pos = j;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (pos > -1) {
                            adapter.listener.onPlanTapped(sourceIds[pos]);
                        }
                    }
                }
            }
        }
    }

}
