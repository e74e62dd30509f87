/*
 * Shows a list of names, one row each, and wires every bound row to click, delete and drag
 * listeners, plus a delete width for swipe-to-reveal.
 */
package com.pelrodex.lol.rune.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelrodex.lol.R

class RuneListAdapter(val names: MutableList<String>) : RecyclerView.Adapter<RuneListAdapter.RuneViewHolder>() {

    /**
     * Both callbacks take an Int and do nothing until assigned.
     */
    var clickListener : (Int) -> Unit = {}
    var itemRemove : (Int) -> Unit = {}

    /**
     * Must be assigned before any row is touched, since DragTouchListener reads it on finger-down.
     */
    lateinit var itemTouchHelperExtension : ItemTouchHelperExtension

    override fun onBindViewHolder(vh: RuneViewHolder, position: Int) {
        vh.bind(position)
    }

    override fun getItemCount(): Int {
        return names.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuneViewHolder {
        return RuneViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lol_view_rune_list, parent, false))
    }

    inner class RuneViewHolder(view: View) : RecyclerView.ViewHolder(view), SwipeDeleteItem {
        /**
         * Listeners are replaced on every bind, so a recycled holder never keeps those of its
         * earlier row.
         */
        fun bind(position: Int) {
            itemView.findViewById<TextView>(R.id.text).text = names[position]
            itemView.findViewById<RelativeLayout>(R.id.layoutContent).setOnClickListener(ItemClickListener(this@RuneViewHolder))
            itemView.findViewById<TextView>(R.id.textDelete).setOnClickListener(DeleteClickListener(this@RuneViewHolder))
            itemView.setOnTouchListener(DragTouchListener(this@RuneViewHolder, this@RuneListAdapter))
        }

        // Swipe distance needed to reveal the delete button
        override fun getDeleteWidth(): Float {
            // A width read before layout is 0.
            return itemView.findViewById<TextView>(R.id.textDelete).width.toFloat()
        }
    }
}
