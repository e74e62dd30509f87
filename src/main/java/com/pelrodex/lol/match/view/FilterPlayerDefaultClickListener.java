/*
 * Reset handler for the player filter: it sets the tournament and position ids back to the first
 * entry of each list in the popup's player model, then redraws both grids.
 */
package com.pelrodex.lol.match.view;

import android.view.View;

class FilterPlayerDefaultClickListener implements View.OnClickListener {

    final FilterPlayerPop popup;

    FilterPlayerDefaultClickListener(FilterPlayerPop popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // Both lists must hold at least one entry, since get(0) on an empty list throws.
        popup.tournamentId = popup.playerModel.getTournament().get(0).getId();
        popup.positionId = popup.playerModel.getPosition().get(0).getId();
        popup.tournamentAdapter.notifyDataSetChanged();
        popup.positionAdapter.notifyDataSetChanged();
    }

}
