/*
 * Shows the mutable names list as rows, each with a content area and a delete text. Tapping the
 * content reports the row's position through clickListener. Tapping delete removes the name,
 * notifies the adapter and then calls itemRemove. Touching a row starts a drag through
 * itemTouchHelperExtension, which must be set beforehand.
 */
package com.evvenix.lol.ui.rune.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.evvenix.lol.R

class RuneListAdapter(val names: MutableList<String>) : RecyclerView.Adapter<RuneListAdapter.RuneViewHolder>() {

    /**
     * Must be assigned before any row is touched, or the touch listener throws.
     */
    lateinit var itemTouchHelperExtension : ItemTouchHelperExtension
    override fun onBindViewHolder(holder: RuneViewHolder, position: Int) {
        holder.bindView(position)
    }

    override fun getItemCount(): Int {
        return names.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuneViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_rune_list, parent, false)
        return RuneViewHolder(view)
    }

    var clickListener: ( (position: Int) -> Unit ) = { }
    var itemRemove: ( (position: Int) -> Unit ) = { }

    inner class RuneViewHolder(view: View) : RecyclerView.ViewHolder(view), Extension {

        override fun getActionWidth(): Float {
            val view = itemView.findViewById<TextView>(R.id.textDelete)
            // Zero until the delete text has been laid out.
            return view.width.toFloat()
        }

        fun bindView(position: Int) {

            val view = itemView.findViewById<TextView>(R.id.text)
            view.text = names[position]

            // layoutPosition is read at click time, so it follows later insertions and removals.
            itemView.findViewById<RelativeLayout>(R.id.layoutContent).setOnClickListener { clickListener.invoke(layoutPosition) }//列表点击事件


            itemView.findViewById<TextView>(R.id.textDelete).setOnClickListener {

                names.removeAt(layoutPosition)
                notifyItemRemoved(layoutPosition)

                itemRemove.invoke(layoutPosition)
            }
            itemView.setOnTouchListener { _, event ->

                if (event.action == MotionEvent.ACTION_DOWN) {
                    itemTouchHelperExtension.startDrag(this)
                }

                // Returning true consumes every touch on the row itself.
                return@setOnTouchListener true
            }

        }

    }
}
