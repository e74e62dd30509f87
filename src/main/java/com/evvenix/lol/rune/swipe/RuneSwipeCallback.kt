/*
 * Sets up left-only swiping for rune list rows, with no drag reordering. Instead of moving the
 * whole row, it shifts the row's layoutContent child by the swipe offset. The content slides while
 * the rest of the row stays in place.
 */
package com.evvenix.lol.rune.swipe

import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.widget.RelativeLayout
import com.pelrodex.lol.R
import com.pelrodex.lol.rune.adapter.ItemTouchHelperExtension
import com.pelrodex.lol.rune.adapter.RuneListAdapter

class RuneSwipeCallback : ItemTouchHelperExtension.SwipeCallback() {
    override fun getMovementFlags(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?): Int {
        //方向向左滑动
        return makeMovementFlags(0, ItemTouchHelper.LEFT)
    }

    override fun onMove(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isItemViewSwipeEnabled() = true

    override fun onChildDraw(canvas: Canvas?, recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
                             actionState: Int, isCurrentlyActive: Boolean) {
        // The base drawing runs only for purely vertical movement; any horizontal offset is
        // applied to layoutContent below instead.
        if (dY != 0f && dX == 0f) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
        viewHolder.let {
            // Assumes every holder is a RuneListAdapter.RuneViewHolder; any other holder type
            // throws ClassCastException here.
            with((it as RuneListAdapter.RuneViewHolder).itemView) {
                findViewById<RelativeLayout>(R.id.layoutContent).translationX = dX
            }
        }
    }

}
