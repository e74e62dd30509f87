/*
 * Tracks one chosen rune per row of three, at most two rows, and mirrors it into the runes'
 * isSelect flags; the constructor seeds this from runes already flagged.
 */
package com.pelrodex.lol.rune.a

import com.pelrodex.lol.rune.beans.RuneBean
import com.pelrodex.lol.rune.beans.RuneItemBean

class RuneItemModel(runeItem: RuneItemBean) : RuneSelector(runeItem) {
    private val selectedRows = mutableSetOf<Int>()
    private val positionMap = mutableMapOf<Int, Int>()

    init {
        runeItem.runes.forEachIndexed { index, it ->
            if (it.isSelect) {
                val row = index / 3
                positionMap[row] = index
                recordRow(row)
            }
        }
    }

    // Keeps at most two selected rows, dropping the row after the newly added one
    private fun recordRow(i: Int) {
        selectedRows.add(i)
        if (selectedRows.size > 2) {
            // E.g. rows {1, 2} plus row 0 removes (0 + 1) % 3 = 1, leaving {2, 0}.
            selectedRows.remove((i + 1) % 3)
        }
    }

    override fun updateSelection(position: Int): List<RuneBean> {
        val row = position / 3
        positionMap[row] = position
        recordRow(row)
        // Clears every flag so a replaced pick or a dropped row ends unselected.
        getItem().runes.forEach { it.isSelect = false }
        selectedRows.forEach {
            getItem().runes[positionMap[it]!!].isSelect = true
        }
        return getItem().runes
    }

    override fun selectedIndices(): List<Int> {
        return selectedRows.map { positionMap[it]!! }.sorted()
    }
}
