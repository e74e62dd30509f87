/*
 * Forwards each touch on the attached view to the given LinearLayout's own onTouchEvent, and that
 * result decides whether the event counts as consumed.
 */
package com.pelrodex.user.mine.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

class LayoutTouchListener implements View.OnTouchListener {
    final MyNewsAdapter adapter;
    final LinearLayout layout;

    LayoutTouchListener(MyNewsAdapter adapter, LinearLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return layout.onTouchEvent(event);
    }
}
