/*
 * Confirm handler for the team filter: it sends the popup's season, area and split ids to its
 * listener and closes the popup; with no listener the tap does nothing.
 */
package com.pelrodex.lol.match.view;

import android.view.View;

class FilterTeamConfirmClickListener implements View.OnClickListener {

    final FilterTeamPop popup;

    FilterTeamConfirmClickListener(FilterTeamPop popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        if (popup.listener != null) {
            popup.listener.onFilterChanged(popup.seasonId, popup.areaId, popup.splitId);
            popup.dismiss();
        }
    }

}
