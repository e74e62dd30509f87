/*
 * Handles a tap on a tournament cell of the player filter popup. It stores the tapped tournament's
 * id as popup.tournamentId and redraws the grid, without reporting or closing;
 * FilterPlayerConfirmClickListener passes that id on later.
 */
package com.pelrodex.lol.match.view;

import android.view.View;

class FilterPlayerTournamentClickListener implements View.OnClickListener {

    final FilterPlayerPop.TournamentGridAdapter adapter;
    final FilterPlayerPop.TournamentGridAdapter.GridViewHolder holder;

    FilterPlayerTournamentClickListener(FilterPlayerPop.TournamentGridAdapter adapter, FilterPlayerPop.TournamentGridAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getLayoutPosition();

        // The id is changed only while the popup has a listener.
        if (adapter.popup.listener != null) {
            adapter.popup.tournamentId = adapter.tournaments.get(position).getId();

            adapter.notifyDataSetChanged();

        }

    }

}
