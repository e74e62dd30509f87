/*
 * Handles child-view clicks in the post list. A tap on a post's shared lineup area opens the plan
 * detail screen for that post's plan, passing along the fragment's game alias.
 */
package com.pelrodex.moments.main.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.moments.R;

class ChessShareClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final DynamicListFragment fragment;

    ChessShareClickListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.layout_chess_share) {
            //打开分享的阵容方案
            if (fragment.dynamicAdapter.getItem(position).getPiece_plan_info() == null)
                return;
            // Posts without plan info have already returned above, so the plan id below is always
            // read from a non-null plan, and is_recommend is always false here.
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_recommend", false);
            bundle.putString("game_alias", fragment.gameAlias);
            bundle.putString("plan_id", fragment.dynamicAdapter.getItem(position)
                    .getPiece_plan_info().getId());
            RouterUtil.openPlanDetail(fragment.getActivity(), bundle);
        }
    }
}
