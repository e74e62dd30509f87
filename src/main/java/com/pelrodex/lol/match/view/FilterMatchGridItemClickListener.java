/*
 * Handles a tap on a grid cell of the match filter popup. It passes the popup's filter type and
 * the tapped filter's id, name and index to the popup's listener, then closes the popup.
 */
package com.pelrodex.lol.match.view;

import android.view.View;

class FilterMatchGridItemClickListener implements View.OnClickListener {

    final FilterMatchPop.GridAdapter adapter;
    final FilterMatchPop.GridAdapter.GridViewHolder holder;

    FilterMatchGridItemClickListener(FilterMatchPop.GridAdapter adapter, FilterMatchPop.GridAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getLayoutPosition();

        if (adapter.popup.listener != null) {
            adapter.popup.listener.onFilterSelected(adapter.popup.filterType, adapter.filters.get(position).getId(), adapter.filters.get(position).getName(), position);
        }

        // Runs even when no listener is set.
        adapter.popup.dismiss();
    }
}
