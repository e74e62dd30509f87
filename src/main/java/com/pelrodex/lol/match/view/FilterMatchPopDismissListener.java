/*
 * Click handler that closes the match filter popup it holds, whichever view was clicked.
 */
package com.pelrodex.lol.match.view;

import android.view.View;

// dismiss
class FilterMatchPopDismissListener implements View.OnClickListener {

    final FilterMatchPop popup;

    FilterMatchPopDismissListener(FilterMatchPop popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }

}
