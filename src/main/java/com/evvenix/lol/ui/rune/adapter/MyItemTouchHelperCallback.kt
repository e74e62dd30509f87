/*
 * Enables leftward swipes on rune rows, refuses moves and does nothing when a swipe completes.
 * Drawing slides only the row's content layout by the horizontal offset, so the rest of the row
 * stays in place.
 */
package com.evvenix.lol.ui.rune.adapter

import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.widget.RelativeLayout
import com.evvenix.lol.R

class MyItemTouchHelperCallback : ItemTouchHelperExtension.Callback() {


    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    override fun getMovementFlags(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?): Int {
        return makeMovementFlags(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT)
    }

    override fun onMove(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onChildDraw(c: Canvas?, recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {

        // Default drawing runs only for purely vertical movement; during a horizontal swipe only
        // layoutContent moves.
        if (dY != 0F && dX == 0F) {

            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
        // Throws ClassCastException if a holder of another type is drawn.
        val itemView = (viewHolder as RuneListAdapter.RuneViewHolder).itemView
        val layout = itemView.findViewById<RelativeLayout>(R.id.layoutContent)
        layout.translationX = dX

    }
}
