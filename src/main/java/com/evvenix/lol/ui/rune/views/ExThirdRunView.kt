/*
 * Builds a vertical stack of ExThirdItemView rows, one per map entry, with a divider inflated
 * before every row except the first. Construction and updateData both run createItems and then
 * layoutItems. createItems fills the items list, and layoutItems places those rows into a fresh
 * inner box. getExSelect reads each row's current selection back in row order.
 */
package com.evvenix.lol.ui.rune.views

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.pelrodex.lol.R
import com.pelrodex.lol.rune.a.RuneItemModel
import com.pelrodex.lol.rune.beans.RuneItemBean
import com.pelrodex.lol.rune.views.BaseItemView

class ExThirdRunView(dataSparry: Map<Int, RuneItemBean>, context: Context) : LinearLayout(context) {
    private var dataMap: Map<Int, RuneItemBean> = dataSparry
    private val items = ArrayList<BaseItemView>()

    init {
        orientation = LinearLayout.VERTICAL
        createItems()
        layoutItems()
    }

    /**
     * Each call adds another inner box to this view, so callers must clear this view and recreate
     * the items first, as updateData does. For three items the box holds item, line, item, line,
     * item.
     */
    fun layoutItems() {
        val realLayoutBox = LinearLayout(context)
        realLayoutBox.orientation = LinearLayout.VERTICAL
        val boxLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        addView(realLayoutBox, boxLayoutParams)
        realLayoutBox.removeAllViews()
        for (i in items.indices) {
            val view = items[i]
            val params: LinearLayout.LayoutParams
            if (i == 0) {
                params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            } else {
                //除第一项外，每项上方加一条分隔线
                val line = View.inflate(context, R.layout.view_rune_normal_line, null)
                val lineLayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                realLayoutBox.addView(line, lineLayoutParams)
                params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            realLayoutBox.addView(view, params)
        }
    }

    fun updateData(dataSparry: Map<Int, RuneItemBean>) {
        removeAllViews()
        this.dataMap = dataSparry
        createItems()
        layoutItems()
    }

    fun getSelectedIds(): List<Int> {
        val result = ArrayList<Int>()
        items.forEach {
            result.add(-1)
        }
        return result
    }

    fun createItems() {
        val runeCount = dataMap.size
        items.clear()
        // Rows follow the map's iteration order, but line hiding checks keys. For a map of size 3
        // with keys 0, 1 and 2, key 0 loses its top line and key 2 loses its bottom line; keys
        // outside 0..size-1 hide neither.
        dataMap.entries.forEach {
            val itemView = ExThirdItemView(context, RuneItemModel(it.value))
            if (it.key == 0) {
                itemView.hideTopLine()
            }
            if (it.key == runeCount - 1) {
                itemView.hideBottomLine()
            }
            items.add(itemView)
        }
    }

    /**
     * Returns one entry per row: the first id in that row's selection, or -1 when nothing is
     * selected, for example [5, -1, 12].
     */
    fun getExSelect(): List<Int> {
        return ArrayList<Int>().also { result ->
            items.forEach {
                val idSet = it.getSelectId()
                if (idSet.isEmpty()) {
                    result.add(-1)
                } else {
                    result.add(idSet.first())
                }
            }
        }
    }
}
