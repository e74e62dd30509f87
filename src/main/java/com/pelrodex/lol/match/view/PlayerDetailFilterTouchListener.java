/*
 * Touch handler for the player-detail filter popup that claims touches reported as falling outside
 * it.
 */
package com.pelrodex.lol.match.view;

import android.view.MotionEvent;
import android.view.View;

class PlayerDetailFilterTouchListener implements View.OnTouchListener {
    final PlayerDetailFilterPop pop;

    PlayerDetailFilterTouchListener(PlayerDetailFilterPop pop) {
        this.pop = pop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        // Returning false leaves every other event to default handling.
        return false;
    }
}
