/*
 * Click handler that closes the area filter popup it holds, whichever view was clicked.
 */
package com.pelrodex.lol.match.view;

import android.view.View;

// dismiss
class FilterAreaPopDismissListener implements View.OnClickListener{

    final FilterAreaPop popup;

    FilterAreaPopDismissListener(FilterAreaPop popup){
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }

}
