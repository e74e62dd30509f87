/*
 * Forwards a board-grid click to onBoardItemClick only for positions 0 through 20, which is 21
 * cells.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;
import android.widget.AdapterView;

class KingBoardItemSelectListener implements AdapterView.OnItemClickListener {

    final KingBoardActivity activity;

    KingBoardItemSelectListener(KingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions such as -1 or 21 are dropped without any call.
        if(position > -1 && position < 21){
            this.activity.onBoardItemClick(position);
        }
    }
}
