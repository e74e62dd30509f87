/*
 * Starts dragging its row through the adapter's itemTouchHelperExtension on finger-down.
 */
package com.pelrodex.lol.rune.adapter

import android.view.MotionEvent
import android.view.View

class DragTouchListener(private val holder: RuneListAdapter.RuneViewHolder, private val adapter: RuneListAdapter) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            adapter.itemTouchHelperExtension.startDrag(holder)

        }
        // Returns true so the view consumes every touch event, not just the down.
        return true
    }
}
