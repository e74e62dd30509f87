/*
 * Handles a tap on a season cell in the team filter popup. The season's first group holds areas
 * and its second holds splits. The tap stores the season id, defaults area and split to the first
 * entry of each group, refills both grids and redraws the season grid. Without a listener nothing
 * changes, and the popup stays open either way.
 */
package com.pelrodex.lol.match.view;

import android.view.View;

import com.pelrodex.lol.match.entity.FilterTeamModel;

import java.util.List;

class SeasonGridItemClickListener implements View.OnClickListener {
    final FilterTeamPop.SeasonGridAdapter adapter;
    final FilterTeamPop.SeasonGridAdapter.GridViewHolder holder;

    SeasonGridItemClickListener(FilterTeamPop.SeasonGridAdapter adapter, FilterTeamPop.SeasonGridAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getLayoutPosition();
        if (adapter.pop.listener != null) {
            adapter.pop.seasonId = adapter.teams.get(position).getId();
            // Requires at least two groups, each non-empty, or these get calls throw.
            adapter.pop.areaId = adapter.teams.get(position).getList().get(0).getList().get(0).getId();
            adapter.pop.splitId = adapter.teams.get(position).getList().get(1).getList().get(0).getId();

            List<FilterTeamModel.SecondItem> areas = adapter.teams.get(position).getList().get(0).getList();
            List<FilterTeamModel.SecondItem> splits = adapter.teams.get(position).getList().get(1).getList();
            adapter.pop.areaAdapter.updateItems(areas);
            adapter.pop.splitAdapter.updateItems(splits);
            adapter.notifyDataSetChanged();
        }
    }
}
