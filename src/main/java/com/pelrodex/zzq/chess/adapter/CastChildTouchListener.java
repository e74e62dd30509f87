/*
 * Touch handler that turns a finger lift on the touched view into a performClick on the given
 * layout, so the layout's own click listener runs instead.
 */
package com.pelrodex.zzq.chess.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;

class CastChildTouchListener implements View.OnTouchListener {

    final RecomondCastChildAdapter adapter;
    final ConstraintLayout layout;

    CastChildTouchListener(RecomondCastChildAdapter adapter, ConstraintLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) layout.performClick();
        // Returning true consumes every event, including down and move, so the touched view's own
        // touch handling never runs.
        return true;
    }
}
