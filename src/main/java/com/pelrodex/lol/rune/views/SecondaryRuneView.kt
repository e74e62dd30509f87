/*
 * Builds the secondary rune panel: a header row driven by the first bean and one MainRuneItemView
 * for every four runes of the second bean. All rows share one QuadGridSelector over the whole
 * second bean, so a pick in any row is recorded as a grid index and the other rows are refreshed.
 * setBeans can be called again to drop the old rows and rebuild them.
 */
package com.pelrodex.lol.rune.views

import android.content.Context
import android.widget.LinearLayout
import com.pelrodex.lol.rune.a.PassthroughSelector
import com.pelrodex.lol.rune.a.QuadGridSelector
import com.pelrodex.lol.rune.a.RuneSelector
import com.pelrodex.lol.rune.beans.RuneBean
import com.pelrodex.lol.rune.beans.RuneItemBean

/**
 * 副系符文：表头选副系，下面每行四个符文，最多在两行里各选一个
 */
class SecondaryRuneView(first: RuneItemBean, second: RuneItemBean, context: Context) : LinearLayout(context) {
    private val header = RuneHeaderView(context, PassthroughSelector(first))
    private val rows = mutableListOf<MainRuneItemView>()
    private lateinit var grid: QuadGridSelector

    init {
        orientation = VERTICAL
        addView(header)
        setBeans(first, second)
    }

    fun setBeans(first: RuneItemBean, second: RuneItemBean) {
        header.runeItemController = PassthroughSelector(first)
        grid = QuadGridSelector(second)
        rows.forEach { removeView(it) }
        rows.clear()
        // Each row gets a copy of the bean holding only its slice of runes; 10 runes give rows of
        // 4, 4 and 2.
        second.runes.chunked(4).forEachIndexed { row, runes ->
            rows += MainRuneItemView(context, RowSelector(second.copy(runes = runes), row)).also { addView(it) }
        }
        rows.lastOrNull()?.hideBottomLine()
    }

    /**
     * 副系 id，再加两个选中的符文 id（没选为 -1）
     */
    fun getSecondarySelects(): List<Int> {
        val runes = grid.selectedIndices().map { grid.runeItem.runes[it].id.toInt() }
        // Result order: the header's selected id or -1, then the ids of the selected runes, then
        // -1 for each missing pick, so one pick of id 8 gives [header, 8, -1].
        return listOf(header.getSelectId().firstOrNull() ?: -1) + runes + List(2 - runes.size) { -1 }
    }

    /** 一行的选择交给整张表，再刷新其他行 */
    private inner class RowSelector(item: RuneItemBean, private val row: Int) : RuneSelector(item) {
        override fun updateSelection(position: Int): List<RuneBean> {
            // A row-local position becomes an index into the full rune list: row 2, position 1
            // gives grid index 9.
            grid.updateSelection(row * 4 + position)
            // The row whose selector made the change is excluded by reference, and every other row
            // is refreshed.
            rows.filter { it.runeItemController !== this }.forEach { it.refresh() }
            return getItem().runes
        }
    }
}
