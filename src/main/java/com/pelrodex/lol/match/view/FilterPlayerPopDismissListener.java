/*
 * Click handler that closes the player filter popup it holds, whichever view was clicked.
 */
package com.pelrodex.lol.match.view;

import android.view.View;

// dismiss
class FilterPlayerPopDismissListener implements View.OnClickListener {

    final FilterPlayerPop popup;

    FilterPlayerPopDismissListener(FilterPlayerPop popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }

}
