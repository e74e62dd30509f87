/*
 * Confirm handler for the player filter: it sends the popup's current tournament and position ids
 * to its listener and closes the popup.
 */
package com.pelrodex.lol.match.view;

import android.view.View;

class FilterPlayerConfirmClickListener implements View.OnClickListener {

    final FilterPlayerPop popup;

    FilterPlayerConfirmClickListener(FilterPlayerPop popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the tap does nothing and the popup stays open.
        if (popup.listener != null) {
            popup.listener.onFilterChanged(popup.tournamentId, popup.positionId);
            popup.dismiss();
        }
    }

}
