/*
 * Grid item-click handler that passes only the tapped position to the smart board activity's
 * onChessSlotClick. The parent view, the item view and the row id are all ignored.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;
import android.widget.AdapterView;

class SmartBoardAdapterItemClickListener implements AdapterView.OnItemClickListener {
    final SmartBoardActivity activity;

    SmartBoardAdapterItemClickListener(SmartBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onChessSlotClick(position);
    }
}
