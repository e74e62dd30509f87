package com.pelrodex.lol.match.view;

import android.view.View;

class FilterTeamDefaultClickListener implements View.OnClickListener {

    final FilterTeamPop popup;

    FilterTeamDefaultClickListener(FilterTeamPop popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {

        // Defaults come from the first season: its first sub-list gives the area and its second
        // the split. Each of these lists must be non-empty.
        popup.seasonId = popup.teams.get(0).getId();
        popup.areaId = popup.teams.get(0).getList().get(0).getList().get(0).getId();
        popup.splitId = popup.teams.get(0).getList().get(1).getList().get(0).getId();
        popup.seasonAdapter.notifyDataSetChanged();
        // The area and split grids go back to the first season's lists, which the ids above
        // come from.
        popup.areaAdapter.updateItems(popup.teams.get(0).getList().get(0).getList());
        popup.splitAdapter.updateItems(popup.teams.get(0).getList().get(1).getList());

    }

}
