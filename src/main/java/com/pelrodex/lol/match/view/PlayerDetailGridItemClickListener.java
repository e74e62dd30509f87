/*
 * Handles a tap on one grid cell of the player-detail filter popup by recording that item as
 * selected, redrawing the grid, reporting the choice and then closing the popup.
 */
package com.pelrodex.lol.match.view;

import android.view.View;

class PlayerDetailGridItemClickListener implements View.OnClickListener {
    final PlayerDetailFilterPop.GridAdapter adapter;
    final PlayerDetailFilterPop.GridAdapter.GridViewHolder holder;

    PlayerDetailGridItemClickListener(PlayerDetailFilterPop.GridAdapter adapter, PlayerDetailFilterPop.GridAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The layout position indexes adapter.items, so that list must match the cells on screen.
        int position = holder.getLayoutPosition();
        if (adapter.pop.listener != null) {
            adapter.pop.selectedId = adapter.items.get(position).getId();
            adapter.notifyDataSetChanged();
            adapter.pop.listener.onFilterSelected(position, adapter.items.get(position).getId(), adapter.items.get(position).getName());
        }
        // Dismissal happens even when no listener is set.
        adapter.pop.dismiss();
    }
}
