/*
 * Passes every touch on the attached view to the list's gesture detector, so the event counts as
 * consumed only when the detector returns true.
 */
package com.pelrodex.view.widget;

import android.view.MotionEvent;
import android.view.View;

class HorizontalTouchForwarder implements View.OnTouchListener {
    final HorizontalListView listView;

    HorizontalTouchForwarder(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.listView.gestureDetector.onTouchEvent(motionEvent);
    }
}
