/*
 * Click handlers for rune list rows. They find their RuneListAdapter through the row's parent
 * RecyclerView, so each holder must still be attached when clicked.
 */
package com.pelrodex.lol.rune.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * 左滑删除的条目：滑动距离是删除按钮的宽度
 */
interface SwipeDeleteItem {
    fun getDeleteWidth(): Float
}

/**
 * Both casts throw if the item view has no RecyclerView parent or the adapter is another type.
 */
private fun adapterOf(holder: RecyclerView.ViewHolder) = (holder.itemView.parent as RecyclerView).adapter as RuneListAdapter

class ItemClickListener(private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapterOf(holder).clickListener(holder.adapterPosition)
    }
}

class DeleteClickListener(private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val adapter = adapterOf(holder)
        val position = holder.adapterPosition
        // NO_POSITION means the row is being removed or rebound, and acting on it would index -1.
        if (position == RecyclerView.NO_POSITION) return
        // The adapter's data and names shrink before notifyItemRemoved, so the RecyclerView sees
        // the shortened data.
        adapter.itemRemove(position)
        adapter.names.removeAt(position)
        adapter.notifyItemRemoved(position)
    }
}
