package com.evvenix.lol.ui.rune.runecontrolers

import com.evvenix.lol.ui.rune.beans.RuneBean
import com.evvenix.lol.ui.rune.beans.RuneItemBean

abstract class RuneItemController(protected val runeItem: RuneItemBean) {

    fun getRuneItemBean() = runeItem

    abstract fun selectRune(position: Int): List<RuneBean>

    /**
     * Indices come from the filtered list, so two selected runes give [0, 1] wherever they sit.
     */
    open fun getSelectRune(): List<Int> {
        return runeItem.runes.filter {
            it.isSelect
        }.indices.toList()
    }

}
