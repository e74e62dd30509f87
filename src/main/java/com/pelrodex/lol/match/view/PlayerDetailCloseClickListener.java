/*
 * Dismisses the owning player-detail filter popup whenever the view this listener is attached to
 * is clicked.
 */
package com.pelrodex.lol.match.view;

import android.view.View;

class PlayerDetailCloseClickListener implements View.OnClickListener {
    final PlayerDetailFilterPop pop;

    PlayerDetailCloseClickListener(PlayerDetailFilterPop pop) {
        this.pop = pop;
    }

    @Override
    public void onClick(View view) {
        pop.dismiss();
    }
}
