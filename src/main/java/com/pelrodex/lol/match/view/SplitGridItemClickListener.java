/*
 * Handles a tap on a split cell in the team filter popup by storing that split's id and redrawing
 * the grid so the new selection shows, leaving the popup open.
 */
package com.pelrodex.lol.match.view;

import android.view.View;

class SplitGridItemClickListener implements View.OnClickListener {
    final FilterTeamPop.SplitGridAdapter adapter;
    final FilterTeamPop.SplitGridAdapter.GridViewHolder holder;

    SplitGridItemClickListener(FilterTeamPop.SplitGridAdapter adapter, FilterTeamPop.SplitGridAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getLayoutPosition();
        // Without a listener the tap changes nothing.
        if (adapter.pop.listener != null) {
            adapter.pop.splitId = adapter.items.get(position).getId();
            adapter.notifyDataSetChanged();
        }
    }
}
