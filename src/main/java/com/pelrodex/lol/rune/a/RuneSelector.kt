/*
 * Base for rune pickers: subclasses apply a tap in updateSelection and return the list, and
 * selectedIndices defaults to the positions whose isSelect flag is set.
 */
package com.pelrodex.lol.rune.a

import com.pelrodex.lol.rune.beans.RuneBean
import com.pelrodex.lol.rune.beans.RuneItemBean

abstract class RuneSelector(private val item: RuneItemBean) {
    protected fun getItem(): RuneItemBean {
        return item
    }

    val runeItem: RuneItemBean
        get() = item

    abstract fun updateSelection(position: Int): List<RuneBean>

    open fun selectedIndices(): List<Int> {
        return item.runes.mapIndexedNotNull { index, rune -> if (rune.isSelect) index else null }
    }
}
