package com.evvenix.lol.ui.rune.runecontrolers

import com.evvenix.lol.ui.rune.beans.RuneBean
import com.evvenix.lol.ui.rune.beans.RuneItemBean

abstract class RuneItemController(protected val runeItem: RuneItemBean) {

    fun getRuneItemBean() = runeItem

    abstract fun selectRune(position: Int): List<RuneBean>

    /**
     * Returns the positions of the selected runes in the runes list.
     */
    open fun getSelectRune(): List<Int> {
        return runeItem.runes.indices.filter {
            runeItem.runes[it].isSelect
        }
    }

}
