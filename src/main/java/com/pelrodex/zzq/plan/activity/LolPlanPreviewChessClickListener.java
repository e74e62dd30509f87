/*
 * Opens the chess detail for a tapped preview item by using the adapter position directly as an
 * index into the plan's getPerfer_piece() list. Position 0 opens that list's first entry, so the
 * displayed order must match the list.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class LolPlanPreviewChessClickListener implements BaseQuickAdapter.OnItemClickListener {
    final LolPlanPreviewActivity activity;

    LolPlanPreviewChessClickListener(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.openChessDetail(activity.plan.getPerfer_piece().get(position));
    }
}
