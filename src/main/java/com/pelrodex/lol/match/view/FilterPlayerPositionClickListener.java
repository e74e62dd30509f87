/*
 * Handles a tap on a position cell of the player filter popup. It stores the tapped position's id
 * as popup.positionId and redraws the grid, without reporting or closing;
 * FilterPlayerConfirmClickListener passes that id on later.
 */
package com.pelrodex.lol.match.view;

import android.view.View;

class FilterPlayerPositionClickListener implements View.OnClickListener {

    final FilterPlayerPop.PositionGridAdapter adapter;
    final FilterPlayerPop.PositionGridAdapter.GridViewHolder holder;

    FilterPlayerPositionClickListener(FilterPlayerPop.PositionGridAdapter adapter, FilterPlayerPop.PositionGridAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getLayoutPosition();

        // The id is changed only while the popup has a listener.
        if (adapter.popup.listener != null) {
            adapter.popup.positionId = adapter.positions.get(position).getId();

            adapter.notifyDataSetChanged();

        }

    }

}
