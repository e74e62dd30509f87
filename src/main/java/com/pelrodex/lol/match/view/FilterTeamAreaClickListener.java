/*
 * Handles a tap on an area cell of the team filter popup. It stores the tapped item's id as
 * popup.areaId and redraws the grid; FilterTeamConfirmClickListener passes areaId on later.
 */
package com.pelrodex.lol.match.view;

import android.view.View;

class FilterTeamAreaClickListener implements View.OnClickListener {

    final FilterTeamPop.AreaGridAdapter adapter;
    final FilterTeamPop.AreaGridAdapter.GridViewHolder holder;

    FilterTeamAreaClickListener(FilterTeamPop.AreaGridAdapter adapter, FilterTeamPop.AreaGridAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getLayoutPosition();

        // Nothing changes while the popup has no listener.
        if (adapter.popup.listener != null) {
            adapter.popup.areaId = adapter.items.get(position).getId();

            adapter.notifyDataSetChanged();

        }

    }

}
