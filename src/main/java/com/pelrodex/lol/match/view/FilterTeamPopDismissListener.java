/*
 * Click handler that closes the team filter popup it holds, whichever view was clicked.
 */
package com.pelrodex.lol.match.view;

import android.view.View;

// dismiss
class FilterTeamPopDismissListener implements View.OnClickListener {

    final FilterTeamPop popup;

    FilterTeamPopDismissListener(FilterTeamPop popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }

}
