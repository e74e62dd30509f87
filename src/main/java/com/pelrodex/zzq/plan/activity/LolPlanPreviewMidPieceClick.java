/*
 * Maps a click on the mid-game piece list to openChessDetail with the id at the same position in
 * plan.getMid_piece_ids. The adapter's rows must therefore follow that list's order.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class LolPlanPreviewMidPieceClick implements BaseQuickAdapter.OnItemClickListener {

    final LolPlanPreviewActivity activity;

    LolPlanPreviewMidPieceClick(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.activity.openChessDetail(this.activity.plan.getMid_piece_ids().get(position));
    }
}
