/*
 * Handles a tap on one cell of the area filter popup's grid. If the popup has a listener, it
 * stores the tapped area's id and index on the popup, redraws the grid and reports index, id and
 * name; then it closes the popup.
 */
package com.pelrodex.lol.match.view;

import android.view.View;

class FilterAreaGridItemClickListener implements View.OnClickListener {

    final FilterAreaPop.GridAdapter adapter;
    final FilterAreaPop.GridAdapter.GridViewHolder holder;

    FilterAreaGridItemClickListener(FilterAreaPop.GridAdapter adapter, FilterAreaPop.GridAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Index into adapter.areas, read when the tap happens.
        int position = holder.getLayoutPosition();

        if (adapter.popup.listener != null) {
            adapter.popup.selectedId = adapter.areas.get(position).getId();
            adapter.popup.selectedPosition = position;
            adapter.notifyDataSetChanged();
            adapter.popup.listener.onAreaSelected(position, adapter.areas.get(position).getId(), adapter.areas.get(position).getName());
        }

        // Runs whether or not a listener is set, so every tap closes the popup.
        this.adapter.popup.dismiss();
    }

}
