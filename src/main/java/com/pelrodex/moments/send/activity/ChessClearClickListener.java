/*
 * Click handler that clears the chosen chess cast by passing null to the activity's
 * updateChessCast.
 */
package com.pelrodex.moments.send.activity;

import android.view.View;

class ChessClearClickListener implements View.OnClickListener {

    final SendMomentActivity activity;

    ChessClearClickListener(SendMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateChessCast(null);
    }
}
