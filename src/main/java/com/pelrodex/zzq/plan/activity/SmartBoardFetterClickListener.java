/*
 * Item-click handler for the smart board's fetter list. The tapped position serves as both the
 * fetterAdapter selection and the index for showFetterDetail, so both must follow the same list
 * order.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class SmartBoardFetterClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SmartBoardActivity activity;

    SmartBoardFetterClickListener(SmartBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The selection is marked before showFetterDetail runs for the same position.
        activity.fetterAdapter.setSelectedPosition(position);
        activity.showFetterDetail(position);
    }
}
